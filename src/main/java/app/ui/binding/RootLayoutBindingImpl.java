/*
 * Binds a layout made of a single ConstraintLayout: there is no id map, and executeBindings has no
 * values to set, so it only clears the pending flag.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtavo.android.pureb2b.R;

public final class RootLayoutBindingImpl extends RootLayoutBindingBase {
  public long dirtyFlags = -1L;

  public RootLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // A one-slot array holds just the root, found through its data-binding tag, so slot 0 becomes
    // the rootLayout field.
    super(bindingComponent, root, (ConstraintLayout) mapBindings(bindingComponent, root, 1, null, null)[0]);
    this.rootLayout.setTag(null);
    // Registers this binding on the view so it can be fetched from that view later.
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
