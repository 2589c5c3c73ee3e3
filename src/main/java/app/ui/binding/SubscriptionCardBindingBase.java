/*
 * Declares a data-binding layout with a ConstraintLayout root as its one named view; the subclass
 * supplies it, and no observable fields are registered.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SubscriptionCardBindingBase extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public SubscriptionCardBindingBase(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
  }
}
