/*
 * Gives the gateways fragment typed access to its views. bind looks up each required view under a
 * root and throws on the first one missing. The inflate overloads inflate the layout and pass its
 * root to bind. The root must be a ConstraintLayout, since bind casts it.
 */
package com.valtavo.android.pureb2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.valtavo.android.pureb2b.R;

/** View binding of fragment_gateways.xml, as the build would generate it. */
public final class FragmentGatewaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView sectionedRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so bind is the only way to build one, and it does so only after all four views are
   * found.
   */
  private FragmentGatewaysBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView sectionedRecyclerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.sectionedRecyclerView = sectionedRecyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGatewaysBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGatewaysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the view handed to bind is the layout root and not the
    // parent. addView then attaches it, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gateways, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGatewaysBinding bind(@NonNull View rootView) {
    // findViewById searches the root and all its descendants. A missing view stops binding with a
    // NullPointerException naming the resource, such as "Missing required view with ID:
    // package:id/gateways_content".
    ConstraintLayout contentLayout = rootView.findViewById(R.id.gateways_content);
    if (contentLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.gateways_content)));
    }
    SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.gateways_refresh);
    if (swipeRefreshLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.gateways_refresh)));
    }
    RecyclerView sectionedRecyclerView = rootView.findViewById(R.id.gateways_list);
    if (sectionedRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.gateways_list)));
    }
    ProgressBar progressBar = rootView.findViewById(R.id.gateways_progress);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.gateways_progress)));
    }
    // Throws ClassCastException if the layout root is some other kind of view.
    return new FragmentGatewaysBinding((ConstraintLayout) rootView, contentLayout, swipeRefreshLayout, sectionedRecyclerView, progressBar);
  }
}
