/*
 * Reorders the constructor arguments (view, field count, component) into ViewDataBinding's
 * (component, view, count) order.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseViewBinding extends ViewDataBinding {
    public BaseViewBinding(View view, int localFieldCount, Object obj) {
        super(obj, view, localFieldCount);
    }
}
