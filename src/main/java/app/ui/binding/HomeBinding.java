/*
 * Abstract base for the home screen. It holds the views of fragment_home, the nested bindings for
 * included layouts, and the HomeViewModel that a subclass binds. The static inflate and bind
 * methods create or attach the binding through the default data binding component. The constructor
 * stores each view once, and stores several views under a second field name as well, so more than
 * one name reaches the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.valtavo.ui.dashboard.ui.home.HomeViewModel;
import com.valtavo.util.TextAndAnimationView;

import app.ui2.ViewHolderFrame;

/**
 * Base for the home screen. Several fields are nested bindings for included layouts:
 * ViewGroupSwitchBinding, ServersBinding and DynamicMessageBinding.
 */
public abstract class HomeBinding extends ViewDataBinding {
    /**
     * Index of the root view in the bindings array; set to 0.
     */
    public static final int rootIndex;
    public HomeViewModel homeViewModel;
    public final ViewGroupSwitchBinding cardStateView;
    public final MaterialCardView actionCard;
    public final ConstraintLayout actionLayout;
    public final ViewHolderFrame animationBinding;
    public final TextAndAnimationView animationTextView;
    public final Chronometer chronometer;
    public final ServersBinding connectionDetailBinding;
    public final TextView detailText;
    public final TextView footerText;
    public final LottieAnimationView lottieView;
    public final ImageView leftIconView;
    public final MaterialCardView leftCard;
    public final ConstraintLayout statusLayout;
    public final ImageView rightIconView;
    public final MaterialCardView rightCard;
    public final TextView subtitleText;
    public final DynamicMessageBinding timerView;
    public final TextView titleText;
    public final AppCompatImageView actionIconView;
    /** The same views under the names the home screen's Java helpers read. */
    public final ServersBinding servers;
    public final ServersBinding serversBinding;
    public final MaterialCardView easyAccessCard;
    public final ImageView quickConnectImage;

    static {
        rootIndex = 0;
    }

    /**
     * The argument order differs from the field order: the first image goes to leftIconView, the
     * nested ViewGroupSwitchBinding to cardStateView, and the third card to actionCard. The four
     * text views go to titleText, subtitleText, detailText and footerText in that order.
     */
    public HomeBinding(Object obj, View view, ImageView imageView, ImageView imageView2, MaterialCardView materialCardView, ServersBinding connectionDetailBinding2, ConstraintLayout constraintLayout, DynamicMessageBinding dynamicMessageBinding, ViewGroupSwitchBinding feedbackBinding, MaterialCardView materialCardView2, ConstraintLayout constraintLayout2, MaterialCardView materialCardView3, AppCompatImageView appCompatImageView, ViewHolderFrame viewHolderFrame, TextAndAnimationView textAndAnimationView, TextView textView, TextView textView2, TextView textView3, TextView textView4, Chronometer chronometer2, LottieAnimationView lottieAnimationView) {
        super(obj, view, 0);
        this.leftIconView = imageView;
        this.rightIconView = imageView2;
        this.leftCard = materialCardView;
        this.connectionDetailBinding = connectionDetailBinding2;
        this.statusLayout = constraintLayout;
        this.timerView = dynamicMessageBinding;
        this.cardStateView = feedbackBinding;
        this.rightCard = materialCardView2;
        this.actionLayout = constraintLayout2;
        this.actionCard = materialCardView3;
        this.actionIconView = appCompatImageView;
        this.animationBinding = viewHolderFrame;
        this.animationTextView = textAndAnimationView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.detailText = textView3;
        this.footerText = textView4;
        this.chronometer = chronometer2;
        this.lottieView = lottieAnimationView;
        // servers and serversBinding hold the same ServersBinding as connectionDetailBinding,
        // easyAccessCard the same card as actionCard, and quickConnectImage the same view as
        // leftIconView, so a change to one view shows under each of its names.
        this.servers = connectionDetailBinding2;
        this.serversBinding = connectionDetailBinding2;
        this.easyAccessCard = materialCardView3;
        this.quickConnectImage = imageView;
    }

    public abstract void setHomeViewModel(HomeViewModel homeViewModel2);

  // The generated inflaters: the mapper builds the implementation bound to fragment_home.

  public static HomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_home into root, attaching only when attachToRoot is true; the result type
    // is inferred as HomeBinding.
    return ViewDataBinding.inflateInternal(inflater, com.valtavo.android.pureb2b.R.layout.fragment_home, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static HomeBinding inflate(android.view.LayoutInflater inflater) {
    // Inflates with no parent, so no container's layout parameters are applied.
    return ViewDataBinding.inflateInternal(inflater, com.valtavo.android.pureb2b.R.layout.fragment_home, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static HomeBinding bind(View view) {
    // Attaches to a view tree already inflated from fragment_home; the cast assumes the tree came
    // from that layout.
    return (HomeBinding) ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.valtavo.android.pureb2b.R.layout.fragment_home);
  }
}
