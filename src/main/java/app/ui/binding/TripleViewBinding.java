/*
 * Holds a ConstraintLayout root and three child views; inflate looks up the toolbar, pager and
 * tabs by id and passes them in that order as the first, second and third views.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TripleViewBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final View viewFirst;

    public final View viewSecond;

    public final View viewThird;

    public TripleViewBinding(
            ConstraintLayout rootView,
            View viewFirst,
            View viewSecond,
            View viewThird,
            View extraView,
            int variant
    ) {
        this.rootView = rootView;
        this.viewFirst = viewFirst;
        this.viewSecond = viewSecond;
        this.viewThird = viewThird;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates activity_settings: the toolbar, the pager and its tabs. */
    public static TripleViewBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent the inflated tree stays detached, and the cast requires the layout's
        // root to be a ConstraintLayout.
        View root = inflater.inflate(com.valtavo.android.pureb2b.R.layout.activity_settings, null, false);
        // findViewById returns null for any of the three ids not in the tree, and that null
        // becomes the matching field.
        return new TripleViewBinding((ConstraintLayout) root,
                root.findViewById(com.valtavo.android.pureb2b.R.id.toolbar),
                root.findViewById(com.valtavo.android.pureb2b.R.id.settings_pager),
                root.findViewById(com.valtavo.android.pureb2b.R.id.settings_tabs), null, 0);
    }

}
