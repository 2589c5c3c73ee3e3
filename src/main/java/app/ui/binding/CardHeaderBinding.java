/*
 * Wraps the views of activity_locations: inflate builds the layout with no parent, bind finds each
 * child by id, and the constructor only stores them. The header is not one view but a
 * ViewHolderPair built from the header root and its container, so callers reach both through one
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.card.MaterialCardView;

import app.ui2.ViewHolderPair;
import androidx.viewbinding.ViewBinding;

import com.valtavo.android.pureb2b.R;

public final class CardHeaderBinding implements ViewBinding {
  public final CoordinatorLayout root;

  public final MaterialCardView card;

  public final AppCompatImageView content;

  public final LinearLayout footer;

  public final ViewHolderPair header;

  public final TextView titleText;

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

  /** Inflates activity_locations, the layout this binding holds. */
  public static CardHeaderBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToParent false, inflate returns the inflated root itself, so
    // bind receives the CoordinatorLayout; no parent layout params are applied.
    return bind(inflater.inflate(R.layout.activity_locations, null, false));
  }

  public static CardHeaderBinding bind(View rootView) {
    // If locations_header is absent this is null and the next line throws NullPointerException,
    // whereas the other lookups would just leave their fields null.
    View headerRoot = rootView.findViewById(R.id.locations_header);
    ViewHolderPair header = new ViewHolderPair(headerRoot, headerRoot.findViewById(R.id.locations_header_container), 1);
    return new CardHeaderBinding((CoordinatorLayout) rootView,
        (TextView) rootView.findViewById(R.id.locations_title_text), header,
        (LinearLayout) rootView.findViewById(R.id.locations_footer),
        (MaterialCardView) rootView.findViewById(R.id.locations_card),
        (AppCompatImageView) rootView.findViewById(R.id.locations_content));
  }
}
