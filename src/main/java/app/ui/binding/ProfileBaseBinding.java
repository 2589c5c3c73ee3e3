/*
 * Base for profile bindings that exposes a ConstraintLayout root and three label text views, and
 * tells ViewDataBinding it observes no fields by passing zero.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileBaseBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public final TextView textFirst;

    public final TextView textSecond;

    public final TextView textThird;

    public ProfileBaseBinding(
            Object component,
            View root,
            ConstraintLayout rootLayout,
            TextView textFirst,
            TextView textSecond,
            TextView textThird
    ) {
        super(
                component,
                root,
                0
        );

        // ProfileBinding2 fills these from slots 0 to 3 and sets the three labels in
        // executeBindings.
        this.rootLayout = rootLayout;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }
}
