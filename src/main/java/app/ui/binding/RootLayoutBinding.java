/*
 * Wraps a single ConstraintLayout as a view binding; inflate builds it from a layout resource with
 * no parent.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RootLayoutBinding implements androidx.viewbinding.ViewBinding {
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

    /** Inflates activity_notification: a toolbar over the fragment container. */
    public static RootLayoutBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent and attach set to false, the view is returned detached, and the cast
        // throws if the layout's root is not a ConstraintLayout.
        return new RootLayoutBinding((ConstraintLayout) inflater.inflate(
                com.valtavo.android.pureb2b.R.layout.activity_notification, null, false));
    }

}
