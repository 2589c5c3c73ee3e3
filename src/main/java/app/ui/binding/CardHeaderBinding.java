package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.card.MaterialCardView;

import app.ui2.ViewHolderPair;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a card with header, content image and footer. header is a ViewHolderPair from app.ui2.
 */
public final class CardHeaderBinding implements ViewBinding {
  public final CoordinatorLayout root;

  public final MaterialCardView card;

  public final AppCompatImageView content;

  public final LinearLayout footer;

  public final ViewHolderPair header;

  public final TextView titleText;

  /**
   * Arguments come in a different order from the fields. Each is stored once and never reassigned.
   */
  public CardHeaderBinding(CoordinatorLayout root, TextView titleText,
      ViewHolderPair header, LinearLayout footer, MaterialCardView card,
      AppCompatImageView content) {
    this.root = root;
    this.titleText = titleText;
    this.header = header;
    this.footer = footer;
    this.card = card;
    this.content = content;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
