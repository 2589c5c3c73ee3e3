/*
 * Maps a LinearLayout root, app bar, toolbar and trouble list into four binding slots, hands them
 * to TroubleListBindingBase and schedules one pass. No value is bound: executeBindings only clears
 * dirtyFlags, which hasPendingBindings reports and invalidateAll sets again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.valtavo.android.pureb2b.R;

public final class TroubleListBindingImpl extends TroubleListBindingBase {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  public long dirtyFlags = -1L;

  static {
    // Slot 0 is the root and slots 1 to 3 are these views, so mapBindings needs a four-entry
    // array.
    viewIdMap.put(R.id.app_bar_layout, 1);
    viewIdMap.put(R.id.toolbar, 2);
    viewIdMap.put(R.id.rv_trouble_list, 3);
  }

  public TroubleListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
  }

  private TroubleListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 3, the list, is passed before slot 2, the toolbar, to match the base constructor's
    // order.
    super(bindingComponent, root, (AppBarLayout) bindings[1],
          (RecyclerView) bindings[3],
          (Toolbar) bindings[2]);
    ((LinearLayout) bindings[0]).setTag(null);
    // Registers the binding on the root view so it can be fetched from that view.
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
