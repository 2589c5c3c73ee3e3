/*
 * Wraps the views of locations_fragment: a back button, header text, an empty-state layout, a
 * progress bar and a list inside a pull-to-refresh container. inflate creates the layout and finds
 * each child by id, while the constructor only stores them; getRoot returns the root
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class RefreshableListBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageButton backButton;

  public final ConstraintLayout emptyState;

  public final TextView header;

  public final ProgressBar progress;

  public final RecyclerView recycler;

  public final SwipeRefreshLayout refresher;

  public RefreshableListBinding(ConstraintLayout root, ImageButton backButton,
      ConstraintLayout emptyState, TextView header,
      ProgressBar progress, RecyclerView recycler,
      SwipeRefreshLayout refresher) {
    this.root = root;
    this.backButton = backButton;
    this.emptyState = emptyState;
    this.header = header;
    this.progress = progress;
    this.recycler = recycler;
    this.refresher = refresher;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /** Inflates locations_fragment: the sectioned locations list under its pull-to-refresh. */
  public static RefreshableListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, LayoutInflater returns parent rather than the new layout, so the
    // cast and the lookups then run on parent; with false, parent only supplies layout params.
    View root = inflater.inflate(com.valtavo.android.pureb2b.R.layout.locations_fragment, parent, attachToParent);
    // findViewById returns null for an id the layout lacks, so the matching field is left null
    // rather than an exception being thrown.
    return new RefreshableListBinding((ConstraintLayout) root,
        (ImageButton) root.findViewById(com.valtavo.android.pureb2b.R.id.locations_back),
        (ConstraintLayout) root.findViewById(com.valtavo.android.pureb2b.R.id.locations_empty_state),
        (TextView) root.findViewById(com.valtavo.android.pureb2b.R.id.locations_header_text),
        (ProgressBar) root.findViewById(com.valtavo.android.pureb2b.R.id.locations_progress),
        (RecyclerView) root.findViewById(com.valtavo.android.pureb2b.R.id.locations_list),
        (SwipeRefreshLayout) root.findViewById(com.valtavo.android.pureb2b.R.id.locations_refresh));
  }
}
