/*
 * Declares the views of an action item (title, caption and two buttons) and the guide shown in
 * them; ActionItemBindingImpl fills these views from that guide.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import troubleshoot.TroubleShootGuide;

public abstract class ActionItemBindingBase extends ViewDataBinding {
  /**
   * Zero, matching the 0 passed to the ViewDataBinding constructor, so no observable fields are
   * tracked.
   */
  public static final int LOCAL_FIELD_COUNT;

  public TroubleShootGuide mItem;

  public final TextView captionText;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final TextView titleText;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public ActionItemBindingBase(Object _bindingComponent, View _root,
      MaterialButton primaryButton, MaterialButton secondaryButton,
      TextView titleText, TextView captionText) {
    super(_bindingComponent, _root, 0);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.captionText = captionText;
  }

  /**
   * ActionItemBindingImpl stores the guide, marks it dirty and schedules a rebind.
   */
  public abstract void setItem(TroubleShootGuide item);
}
