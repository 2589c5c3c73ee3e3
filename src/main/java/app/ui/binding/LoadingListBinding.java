/*
 * Holds a list screen's views: a content layout, a RecyclerView, a progress bar and a
 * SwipeRefreshLayout, under a ConstraintLayout root that getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class LoadingListBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ConstraintLayout contentLayout;

  public final RecyclerView list;

  public final ProgressBar progressBar;

  public final SwipeRefreshLayout refresher;

  /**
   * Only stores references; the caller looks up each view and must pass them in this parameter
   * order.
   */
  public LoadingListBinding(ConstraintLayout root,
      ConstraintLayout contentLayout, ProgressBar progressBar,
      RecyclerView list, SwipeRefreshLayout refresher) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.list = list;
    this.refresher = refresher;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
