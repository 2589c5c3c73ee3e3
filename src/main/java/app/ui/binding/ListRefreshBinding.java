/*
 * Plain view binding for a refreshable list. It holds the root, a content layout, a progress bar,
 * a RecyclerView and a SwipeRefreshLayout, and keeps no data or dirty state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ListRefreshBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;

    public ListRefreshBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ProgressBar progressBar2, RecyclerView recyclerView2, SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = constraintLayout;
        this.contentLayout = constraintLayout2;
        this.progressBar = progressBar2;
        this.recyclerView = recyclerView2;
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public final View getRoot() {
        // The outer constraint layout, not contentLayout, is the root returned to callers.
        return this.rootView;
    }
}
