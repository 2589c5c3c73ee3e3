/*
 * Base data-binding class for an error layout whose only bound view is the TextView showing an
 * error code.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractErrorBinding extends ViewDataBinding {
    public static final int NO_INCLUDE_ID = 0;
    public final TextView errorCodeText;

    public AbstractErrorBinding(Object bindingComponent, View view, TextView errorCodeText) {
        super(bindingComponent, view, 0);
        this.errorCodeText = errorCodeText;
    }
}
