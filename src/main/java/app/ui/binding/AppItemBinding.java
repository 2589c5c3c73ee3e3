/*
 * Binds a list item whose FrameLayout root holds a name text, an icon and an action button, and
 * tracks whether a rebind is pending. The constructor maps the views, tags the root with this
 * binding and sets the dirty flag before it requests a rebind. executeBindings takes and clears
 * that flag, so hasPendingBindings is false until invalidateAll sets it again.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valtavo.android.pureb2b.R;

public final class AppItemBinding extends BaseViewBinding {
    /**
     * Maps each child id to its slot in the array that mapBindings fills; slot 0 is not listed and
     * is read as the FrameLayout root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set; the constructor replaces it with 1 before any rebind runs.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.txt_name, 1);
        sViewsWithIds.put(R.id.icon_app, 2);
        sViewsWithIds.put(R.id.btn_action, 3);
    }

    public AppItemBinding(
            DataBindingComponent component,
            View root
    ) {
        // Four slots: the root plus the three ids mapped above.
        this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private AppItemBinding(
            DataBindingComponent component,
            View root,
            Object[] bindings
    ) {
        super(
                root,
                0,
                component
        );
        ImageButton actionButton = (ImageButton) bindings[3];
        ImageView appIcon = (ImageView) bindings[2];
        TextView nameText = (TextView) bindings[1];

        ((FrameLayout) bindings[0]).setTag(null);
        // Storing this under R.id.dataBinding lets DataBindingUtil.getBinding on the root return
        // this binding.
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
