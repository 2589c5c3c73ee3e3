package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtavo.android.pureb2b.R;

public final class RootLayoutBindingImpl extends RootLayoutBindingBase {
  public long dirtyFlags = -1L;

  public RootLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // A one-slot array with no id map. Slot 0 is the root and is cast straight to
    // ConstraintLayout.
    super(bindingComponent, root, (ConstraintLayout) ViewDataBinding.x1(root, 1, null)[0]);
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Single flag, cleared by s1(). No view depends on it.
      dirtyFlags = 1L;
    }
    y1();
  }

  @Override
  public final void s1() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean u1() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
