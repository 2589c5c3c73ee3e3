package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding with a single view: the ConstraintLayout that getRoot returns.
 */
public final class RootLayoutBinding implements p2.a_2 {
    public final ConstraintLayout rootView;

    public RootLayoutBinding(
            ConstraintLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
