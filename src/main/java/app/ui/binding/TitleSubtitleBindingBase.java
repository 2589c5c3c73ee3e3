/*
 * Declares a data-binding layout with a RelativeLayout root and two text views, a title and a
 * sub-text, all passed in by the caller and stored without any lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleSubtitleBindingBase extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  public final TextView subText;

  public final TextView titleText;

  public TitleSubtitleBindingBase(Object _bindingComponent, View _root,
      RelativeLayout layout, TextView subText, TextView titleText) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = layout;
    this.subText = subText;
    this.titleText = titleText;
  }
}
