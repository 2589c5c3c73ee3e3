package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Holds a list screen's views, and getRoot returns rootView. The parameters take rootView first,
 * then the remaining fields in declaration order.
 */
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

}
