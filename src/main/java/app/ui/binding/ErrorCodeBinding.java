/*
 * Concrete binding for the error-code layout. It maps the LinearLayout root and the error
 * TextView, passes the TextView up to AbstractErrorBinding and schedules one rebind. No
 * expressions are bound, so executeBindings only clears the dirty flag, and this class never
 * writes the error text itself.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtavo.android.pureb2b.R;

public final class ErrorCodeBinding extends AbstractErrorBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * Starts at -1 so a rebind counts as pending until executeBindings first runs.
     */
    public long dirtyFlags = -1;

    static {
        viewIdIndex.put(R.id.textErrorCode, 1);
    }

    public ErrorCodeBinding(DataBindingComponent component, View view) {
        // 2 slots: the root at 0 and the error text at 1.
        this(component, view, mapBindings(component, view, 2, null, viewIdIndex));
    }

    private ErrorCodeBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (TextView) bindings[1]);

        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x1 is the only flag bit, used both here and in invalidateAll.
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
