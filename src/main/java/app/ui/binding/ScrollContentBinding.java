/*
 * View binding for a layout with a NestedScrollView root holding three CheckedTextViews, a
 * progress bar and two RecyclerViews. inflate builds the layout and looks up each child by id
 * once, so later code reads the final fields instead of calling findViewById. Unlike the
 * data-binding classes, it has no variables, dirty flags or rebind cycle.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ScrollContentBinding implements ViewBinding {
    public final CheckedTextView checkOne;
    public final CheckedTextView checkThree;
    public final CheckedTextView checkTwo;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final RecyclerView secondRecyclerView;
    public final NestedScrollView scrollView;

    public ScrollContentBinding(NestedScrollView scrollView, CheckedTextView checkOne, CheckedTextView checkTwo, CheckedTextView checkThree, ProgressBar progressBar, RecyclerView recyclerView, RecyclerView secondRecyclerView) {
        this.scrollView = scrollView;
        this.checkOne = checkOne;
        this.checkTwo = checkTwo;
        this.checkThree = checkThree;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = secondRecyclerView;
    }

    @Override
    public final View getRoot() {
        // The scroll view is the layout root, so getRoot returns it for attaching the whole
        // screen.
        return this.scrollView;
    }

    /** Inflates fragment_split_tunneling: the three modes and the two app lists. */
    public static ScrollContentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns the parent, which the next line casts
        // to NestedScrollView.
        View root = inflater.inflate(com.valtavo.android.pureb2b.R.layout.fragment_split_tunneling, parent, attachToParent);
        // findViewById returns null for an id it cannot find, and that null is stored unchecked.
        // The ids off, allowed and disallowed go to checkOne, checkTwo and checkThree in that
        // order.
        return new ScrollContentBinding((NestedScrollView) root,
                root.findViewById(com.valtavo.android.pureb2b.R.id.split_tunneling_off),
                root.findViewById(com.valtavo.android.pureb2b.R.id.split_tunneling_allowed),
                root.findViewById(com.valtavo.android.pureb2b.R.id.split_tunneling_disallowed),
                root.findViewById(com.valtavo.android.pureb2b.R.id.split_tunneling_progress),
                root.findViewById(com.valtavo.android.pureb2b.R.id.split_tunneling_apps),
                root.findViewById(com.valtavo.android.pureb2b.R.id.split_tunneling_selected_apps));
    }
}
