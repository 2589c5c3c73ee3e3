/*
 * Base data-binding class for a layout whose one bound view is a MaterialCardView, held in a
 * public final field.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class AbstractCardBinding extends ViewDataBinding {
    public final MaterialCardView cardView;

    public AbstractCardBinding(Object bindingComponent, View view, MaterialCardView cardView) {
        super(bindingComponent, view, 0);
        this.cardView = cardView;
    }
}
