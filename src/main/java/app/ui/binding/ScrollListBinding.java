/*
 * Holds the views of a list screen with a ConstraintLayout root: an action button, a container, a
 * progress bar, a scroll view and a RecyclerView. inflate builds the tree, looks up each child by
 * id and hands the views to the constructor in the constructor's argument order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class ScrollListBinding implements androidx.viewbinding.ViewBinding {
    public final MaterialButton buttonAction;

    public final ConstraintLayout container;

    public final ProgressBar progressBar;

    public final ConstraintLayout rootView;

    public final ScrollView scrollView;

    public final RecyclerView recyclerView;

    public ScrollListBinding(
            ConstraintLayout rootView,
            MaterialButton buttonAction,
            ConstraintLayout container,
            ProgressBar progressBar,
            ScrollView scrollView,
            RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.buttonAction = buttonAction;
        this.container = container;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates search_fragment: the results list, the empty-result view and its action. */
    public static ScrollListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The attach flag goes straight to LayoutInflater, so the caller decides whether the new
        // tree joins parent now.
        View root = inflater.inflate(com.valtavo.android.pureb2b.R.layout.search_fragment, parent, attachToParent);
        // findViewById returns null for an id absent from the tree, and that null is stored in the
        // matching field; each result goes to a typed parameter, so a wrong widget type fails with
        // ClassCastException.
        return new ScrollListBinding((ConstraintLayout) root,
                root.findViewById(com.valtavo.android.pureb2b.R.id.search_button_action),
                root.findViewById(com.valtavo.android.pureb2b.R.id.search_container),
                root.findViewById(com.valtavo.android.pureb2b.R.id.search_progress),
                root.findViewById(com.valtavo.android.pureb2b.R.id.search_empty_scroll),
                root.findViewById(com.valtavo.android.pureb2b.R.id.search_list));
    }

}
