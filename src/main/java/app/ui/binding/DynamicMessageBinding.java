package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the home screen's dynamic-message include: its root and the description text
 * (tv_dynamic_des).
 */
public final class DynamicMessageBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final TextView descriptionText;

  public DynamicMessageBinding(
      ConstraintLayout rootView, ConstraintLayout container, TextView descriptionText) {
    this.rootView = rootView;
    this.container = container;
    this.descriptionText = descriptionText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
