package app.ui.binding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of a layout rooted at the NestedScrollView that getRoot returns. The constructor takes the
 * checks as one, two, three, not in field declaration order.
 */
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
        return this.scrollView;
    }
}
