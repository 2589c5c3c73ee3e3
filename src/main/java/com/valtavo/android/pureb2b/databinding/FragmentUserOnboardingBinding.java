/*
 * Gives the onboarding fragment typed access to its root and ten child views. bind looks up each
 * one by id in field order and fails on the first that is missing. The inflate overloads inflate
 * the layout and hand its root to bind, so each binding comes from bind. The root must be a
 * ConstraintLayout, since bind casts it.
 */
package com.valtavo.android.pureb2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.valtavo.android.pureb2b.R;

/** View binding of fragment_user_onboarding.xml, as the build would generate it. */
public final class FragmentUserOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout layoutDots;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button buttonFirst;

  @NonNull
  public final Button buttonSecond;

  @NonNull
  public final Button buttonThird;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so every instance comes from bind and holds all ten views, none of them null.
   */
  private FragmentUserOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout containerLayout, @NonNull ImageView imageView, @NonNull ViewPager2 viewPager, @NonNull TabLayout layoutDots, @NonNull LinearLayout linearContainer, @NonNull TextView titleText, @NonNull Button buttonFirst, @NonNull Button buttonSecond, @NonNull Button buttonThird, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.imageView = imageView;
    this.viewPager = viewPager;
    this.layoutDots = layoutDots;
    this.linearContainer = linearContainer;
    this.titleText = titleText;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind: the inflated layout root, not any parent it was attached
    // to.
    return rootView;
  }

  @NonNull
  public static FragmentUserOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params from the XML are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the layout root, while the parent still supplies
    // layout params. addView attaches it afterwards, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_user_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserOnboardingBinding bind(@NonNull View rootView) {
    // Views are checked in field order and binding stops at the first missing id. A layout without
    // both view_pager and button_third reports only view_pager. container_layout may also be the
    // root itself if the root carries that id.
    ConstraintLayout containerLayout = rootView.findViewById(R.id.container_layout);
    if (containerLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.container_layout)));
    }
    ImageView imageView = rootView.findViewById(R.id.image_view);
    if (imageView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image_view)));
    }
    ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
    if (viewPager == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.view_pager)));
    }
    // The view's type comes from the assignment, so a view with this id that is not a TabLayout
    // throws ClassCastException instead of the missing-view error.
    TabLayout layoutDots = rootView.findViewById(R.id.layout_dots);
    if (layoutDots == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layout_dots)));
    }
    LinearLayout linearContainer = rootView.findViewById(R.id.linear_container);
    if (linearContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.linear_container)));
    }
    TextView titleText = rootView.findViewById(R.id.title_text);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title_text)));
    }
    // Each button is looked up by its own id and none of them is optional, so a layout without one
    // of the three buttons cannot be bound.
    Button buttonFirst = rootView.findViewById(R.id.button_first);
    if (buttonFirst == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.button_first)));
    }
    Button buttonSecond = rootView.findViewById(R.id.button_second);
    if (buttonSecond == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.button_second)));
    }
    Button buttonThird = rootView.findViewById(R.id.button_third);
    if (buttonThird == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.button_third)));
    }
    ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progress_bar)));
    }
    // The root cast happens only after all ten lookups have passed, so a missing view is reported
    // before a wrong root type.
    return new FragmentUserOnboardingBinding((ConstraintLayout) rootView, containerLayout, imageView, viewPager, layoutDots, linearContainer, titleText, buttonFirst, buttonSecond, buttonThird, progressBar);
  }
}
