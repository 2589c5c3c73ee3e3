/*
 * Concrete binding for a layout with a LinearLayout root, an app bar, a toolbar and a child list
 * container. The constructor maps the four views by id into an array, passes the toolbar to
 * ToolbarBaseBinding, marks itself dirty and requests a rebind. With no expressions to apply,
 * executeBindings only clears the flag. No variables are declared, so setVariable and
 * onFieldChange always return false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.valtavo.android.pureb2b.R;

public final class ChildListBinding extends ToolbarBaseBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true until executeBindings
     * clears it.
     */
    public long dirtyFlags = -1;

    static {
        // Keys are view ids and values are slots in the array from mapBindings. The root is taken
        // from slot 0 and needs no id entry.
        viewIdIndex.put(R.id.app_bar_layout, 1);
        viewIdIndex.put(R.id.toolbar, 2);
        viewIdIndex.put(R.id.childListFragment, 3);
    }

    public ChildListBinding(DataBindingComponent component, View view) {
        // An array size of 4 covers the root plus the three ids registered above.
        this(component, view, mapBindings(component, view, 4, null, viewIdIndex));
    }

    private ChildListBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (Toolbar) bindings[2]);
        // Views without a field are still type-checked.
        AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
        RelativeLayout childList = (RelativeLayout) bindings[3];

        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x1 is the only flag bit and means everything must be rebound.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Check if there are pending changes.
            return dirtyFlags != 0L;
        }
    }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No binding variables exist, so every variable id is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
