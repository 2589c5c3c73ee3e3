/*
 * Concrete binding for the account details layout. The constructor maps six views by id, passes
 * the button, progress bar, list and toolbar to AbstractProfileBinding and requests a first
 * rebind. Nothing is bound from expressions, so executeBindings and the flag methods only track
 * whether a rebind is pending, and bindLocals does nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.valtavo.android.pureb2b.R;

public final class ProfileBinding extends AbstractProfileBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * Starts at -1 so hasPendingBindings is true until the first executeBindings; 0x2 is the value
     * used for invalidate-all.
     */
    public long mDirtyFlags = -1;

    static {
        viewIdIndex.put(R.id.appBarLayout, 1);
        viewIdIndex.put(R.id.toolbar, 2);
        viewIdIndex.put(R.id.rv_profile, 3);
        viewIdIndex.put(R.id.logout, 4);
        viewIdIndex.put(R.id.progressBar, 5);
    }

    public ProfileBinding(DataBindingComponent component, View view) {
        // 6 slots: the root at 0 and the five ids above at 1 to 5.
        this(component, view, mapBindings(component, view, 6, null, viewIdIndex));
    }

    private ProfileBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: logout is slot 4,
        // progress bar 5, list 3 and toolbar 2.
        super(component, view, (MaterialButton) bindings[4], (ProgressBar) bindings[5], (RecyclerView) bindings[3], (Toolbar) bindings[2]);
        // Views without a field are still type-checked.
        AppBarLayout appBarLayout = (AppBarLayout) bindings[1];

        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Uses 0x2, the same value invalidateAll sets, so construction and invalidation leave
            // the same pending state.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void bindLocals() {
    }

    @Override
    public final void executeBindings() {
        // With no expressions to evaluate, clearing the flag is the whole rebind.
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Check if there are pending changes.
            return mDirtyFlags != 0L;
        }
    }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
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
