/*
 * Gives the app search fragment typed access to its single RecyclerView under a LinearLayout root.
 * bind finds the list or throws, and the inflate overloads inflate the layout and hand its root to
 * bind.
 */
package com.valtavo.android.pureb2b.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valtavo.android.pureb2b.R;

/** View binding of search_apps_fragment.xml, as the build would generate it. */
public final class SearchAppsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView searchRecyclerView;

  private SearchAppsFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView searchRecyclerView) {
    this.rootView = rootView;
    this.searchRecyclerView = searchRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchAppsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchAppsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root; attachToParent true then adds it to the
    // parent, which must not be null.
    View root = inflater.inflate(R.layout.search_apps_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchAppsFragmentBinding bind(@NonNull View rootView) {
    // A missing list throws a NullPointerException with the resource name, such as "Missing
    // required view with ID: package:id/search_recycler_view".
    RecyclerView searchRecyclerView = rootView.findViewById(R.id.search_recycler_view);
    if (searchRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.search_recycler_view)));
    }
    // Throws ClassCastException if the layout root is not a LinearLayout.
    return new SearchAppsFragmentBinding((LinearLayout) rootView, searchRecyclerView);
  }
}
