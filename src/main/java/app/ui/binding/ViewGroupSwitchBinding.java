/*
 * Holds a view group, a second group, two views and a payload, with type choosing how getRoot
 * presents the main group; DashboardBinding builds one for its navigation header, with type 1 and
 * a subscription binding as the payload.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding whose root is a LinearLayout for type 0 and a ConstraintLayout otherwise.
 */
public final class ViewGroupSwitchBinding implements androidx.viewbinding.ViewBinding {
    public final Object payload;

    public final ViewGroup viewGroup;

    public final ViewGroup sideGroup;

    public final View firstView;

    public final View secondView;

    public final int type;

    public ViewGroupSwitchBinding(
            ViewGroup viewGroup,
            ViewGroup group,
            View view,
            View v,
            Object ref,
            int type
    ) {
        this.type = type;
        this.viewGroup = viewGroup;
        this.sideGroup = group;
        this.firstView = view;
        this.secondView = v;
        this.payload = ref;
    }

    @Override
    public View getRoot() {
        int type = this.type;
        // Any type other than 0, such as 1 or 5, takes the ConstraintLayout branch; each cast
        // throws if viewGroup is not of that class.
        switch (type) {
            case 0:
                return (LinearLayout) viewGroup;
            case 1:
            default:
                return (ConstraintLayout) viewGroup;
        }
    }

}
