/*
 * Wraps already-found title and sub-text views for data binding without mapping the tree or
 * binding any value; the constructor forwards the views and schedules nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavo.android.pureb2b.R;

public final class TitleSubtitleBindingImpl extends TitleSubtitleBindingBase {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Starts at zero, so hasPendingBindings is false until invalidateAll sets bit 0x1 and requests a
   * rebind, and executeBindings clears it again.
   */
  public long mDirtyFlags;

  static {
    sViewsWithIds.put(R.id.titleText, 1);
    sViewsWithIds.put(R.id.subText, 2);
    sViewsWithIds.put(R.id.nextImage, 3);
  }

  public TitleSubtitleBindingImpl(Object bindingComponent, View root, RelativeLayout layout,
      TextView subText, TextView titleText) {
    super(bindingComponent, root, layout, subText, titleText);
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts no variable, returning false for every id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
