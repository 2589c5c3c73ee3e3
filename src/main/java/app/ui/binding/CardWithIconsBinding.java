/*
 * Holds the views of a card with start and end icons and an image, rooted in a CoordinatorLayout
 * that getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class CardWithIconsBinding implements ViewBinding {
  public final CoordinatorLayout root;

  public final MaterialCardView card;

  public final AppCompatImageView endIcon;

  public final ImageView image;

  public final AppCompatImageView startIcon;

  /**
   * Only stores the views; the caller finds them in the inflated layout and passes them in this
   * order.
   */
  public CardWithIconsBinding(CoordinatorLayout root,
      AppCompatImageView startIcon, MaterialCardView card,
      AppCompatImageView endIcon, ImageView image) {
    this.root = root;
    this.startIcon = startIcon;
    this.card = card;
    this.endIcon = endIcon;
    this.image = image;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
