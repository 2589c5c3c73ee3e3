/*
 * Holds the views of one row layout for data binding and exposes each view under two names: a
 * descriptive one and the name the location adapters use. The constructor fills both sets from the
 * same arguments, so each alias and its descriptive field point to the same view object. The
 * static inflate and bind methods go through ViewDataBinding with the default binding component
 * and the row_location layout. They return the binding typed as this base class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class DashboardBaseBinding extends ViewDataBinding
{
  public static final int ROOT_INDEX = 0;
  public final AppCompatImageView actionIcon;
  public final TextView captionText;
  public final AppCompatImageView leadingIcon;
  public final MaterialCardView sideCard;
  public final TextView subtitleText;
  public final TextView titleText;
  public final ImageView trailingIcon;
  public final TextView valueText;
  public final MaterialCardView bottomCard;
  public final MaterialCardView middleCard;
  public final MaterialCardView topCard;
  // The names the location adapters read, by the row's view ids: the same views as above.
  public final MaterialCardView btnFavorite;
  public final MaterialCardView btnDetails;
  public final MaterialCardView btnLock;
  public final AppCompatImageView favoriteIcon;
  public final AppCompatImageView lock;
  public final TextView txtPing;
  public final TextView txtQuantum;
  public final TextView txtVirtual;

  public DashboardBaseBinding(Object bindingComponent, View root, MaterialCardView topCard, MaterialCardView middleCard, MaterialCardView bottomCard, AppCompatImageView leadingIcon, ImageView trailingIcon, AppCompatImageView actionIcon, MaterialCardView sideCard, TextView titleText, TextView subtitleText, TextView valueText, TextView captionText)
  {
    // The 0 is the count of observable local fields, so this binding registers no field listeners.
    super(bindingComponent, root, 0);
    this.topCard = topCard;
    this.middleCard = middleCard;
    this.bottomCard = bottomCard;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.actionIcon = actionIcon;
    this.sideCard = sideCard;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.captionText = captionText;
    // These aliases take the same references passed above: btnDetails is topCard, btnLock is
    // bottomCard, lock is actionIcon and txtQuantum is valueText. Code that uses either name reads
    // the same view, and setting a listener or text through one name also changes what the other
    // name shows.
    this.btnFavorite = middleCard;
    this.btnDetails = topCard;
    this.btnLock = bottomCard;
    this.favoriteIcon = leadingIcon;
    this.lock = actionIcon;
    this.txtPing = subtitleText;
    this.txtQuantum = valueText;
    this.txtVirtual = captionText;
  }

  // The generated inflaters: the mapper builds the implementation bound to row_location.

  public static DashboardBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated row is added to root. With false, root only supplies
    // layout parameters, and it may be null.
    return ViewDataBinding.inflateInternal(inflater, com.valtavo.android.pureb2b.R.layout.row_location, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DashboardBaseBinding inflate(android.view.LayoutInflater inflater) {
    // No parent is passed, so the row is neither attached nor given layout parameters from a
    // parent.
    return ViewDataBinding.inflateInternal(inflater, com.valtavo.android.pureb2b.R.layout.row_location, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DashboardBaseBinding bind(View view) {
    // The view must be the root of a row_location layout for the lookup to return a binding that
    // this cast accepts.
    return (DashboardBaseBinding) ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.valtavo.android.pureb2b.R.layout.row_location);
  }
}
