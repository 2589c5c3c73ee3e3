/*
 * Holds the views of a server list screen: a ConstraintLayout root, a RecyclerView, an image, a
 * container, a card, two texts and a NestedScrollView. The constructor only stores them, and
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class ServersBinding implements androidx.viewbinding.ViewBinding {
    public final MaterialCardView cardView;

    public final ConstraintLayout container;

    public final ImageView imageView;

    public final RecyclerView recyclerView;

    public final ConstraintLayout rootView;

    public final NestedScrollView scrollView;

    public final TextView textViewFirst;

    public final TextView textViewSecond;

    /**
     * Arguments follow this parameter order, not the field order; the scroll view sits between the
     * two texts, so swapping the two texts still compiles but binds the wrong views.
     */
    public ServersBinding(
            ConstraintLayout rootView,
            RecyclerView recyclerView,
            ImageView imageView,
            ConstraintLayout container,
            MaterialCardView cardView,
            TextView textViewFirst,
            NestedScrollView scrollView,
            TextView textViewSecond
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.container = container;
        this.cardView = cardView;
        this.textViewFirst = textViewFirst;
        this.scrollView = scrollView;
        this.textViewSecond = textViewSecond;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
