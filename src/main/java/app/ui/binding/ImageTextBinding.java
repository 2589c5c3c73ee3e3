/*
 * Abstract base storing an image view plus title and subtitle texts for a subclass to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * The first text view becomes the title and the second the subtitle.
     */
    public ImageTextBinding(Object obj, View view, ImageView imageView2, TextView textView, TextView textView2) {
        super(obj, view, 0);
        this.imageView = imageView2;
        this.titleText = textView;
        this.subtitleText = textView2;
    }
}
