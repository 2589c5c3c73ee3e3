/*
 * Base for item bindings that expose an icon image and a title text; it passes zero observed
 * fields to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView titleText;

    public ItemBaseBinding(
            Object component,
            View root,
            AppCompatImageView iconImage,
            AppCompatTextView titleText
    ) {
        super(
                component,
                root,
                0
        );

        // Both views are stored as given; a subclass passes them from its mapped slots, as
        // BarCodeItemBinding does with slots 1 and 2.
        this.iconImage = iconImage;
        this.titleText = titleText;
    }
}
