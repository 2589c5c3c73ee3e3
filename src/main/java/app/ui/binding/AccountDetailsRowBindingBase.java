/*
 * Holds the views of an account-details row and the row model they show, for a data-binding layout
 * whose concrete subclass supplies setAccountDetails. The constructor stores each child view once,
 * and the model field is read and written through that setter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.valtavo.core.model.AccountDetailsRowModel;

public abstract class AccountDetailsRowBindingBase extends ViewDataBinding {
  public AccountDetailsRowModel mAccountDetails;

  public final MaterialButton actionButton;

  public final MaterialCardView cardView;

  public final ChipGroup chipGroup;

  public final ImageView icon;

  public final TextView valueText;

  public final TextView teamsTitleText;

  public final TextView titleText;

  /**
   * Argument names differ from field names: card becomes cardView, primaryText becomes valueText
   * and secondaryText becomes teamsTitleText.
   */
  public AccountDetailsRowBindingBase(Object _bindingComponent, View _root,
      MaterialButton actionButton, ImageView icon, ChipGroup chipGroup,
      TextView titleText, MaterialCardView card, TextView primaryText,
      TextView secondaryText) {
    // Zero local fields: this binding registers no observable fields for change tracking.
    super(_bindingComponent, _root, 0);
    this.actionButton = actionButton;
    this.icon = icon;
    this.chipGroup = chipGroup;
    this.titleText = titleText;
    this.cardView = card;
    this.valueText = primaryText;
    this.teamsTitleText = secondaryText;
  }

  public abstract void setAccountDetails(AccountDetailsRowModel accountDetails);
}
