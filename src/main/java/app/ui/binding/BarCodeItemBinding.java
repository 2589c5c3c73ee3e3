/*
 * Binds a bar-code item: a FrameLayout root holding an image and a description text, which become
 * ItemBaseBinding's icon and title. Construction maps the three views, tags the root, sets the
 * dirty flag and requests a rebind. executeBindings takes and clears that flag, and
 * hasPendingBindings reads it.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.valtavo.android.pureb2b.R;

public final class BarCodeItemBinding extends ItemBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.barCode, 1);
        sViewsWithIds.put(R.id.description, 2);
    }

    public BarCodeItemBinding(
            DataBindingComponent component,
            View root
    ) {
        // Three slots: the root at 0, then the barCode and description ids at 1 and 2.
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private BarCodeItemBinding(
            DataBindingComponent component,
            View root,
            Object[] bindings
    ) {
        // The bar-code image becomes iconImage and the description text becomes titleText.
        super(
                component,
                root,
                (AppCompatImageView) bindings[1],
                (AppCompatTextView) bindings[2]
        );

        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 is the only bit this binding sets; hasPendingBindings reports true until the next
      // executeBindings clears it.
      mDirtyFlags = 1L;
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
