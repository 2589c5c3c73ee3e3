/*
 * Holds a ConstraintLayout container and the RecyclerView inside it; getRoot returns the
 * container.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout containerLayout;

    public final RecyclerView recyclerView;

    public RecyclerBinding(
            ConstraintLayout containerLayout,
            RecyclerView recyclerView
    ) {
        // Both references are stored as given, with no null checks.
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return containerLayout;
    }

}
