/*
 * Abstract base holding the two thumbs buttons and the card view of a feedback prompt; it declares
 * no bindable variables.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class FeedbackPromptBinding extends ViewDataBinding {
    /**
     * Slot of the root view in the bindings array; set to 0.
     */
    public static final int rootIndex;
    public final ImageButton btnThumbsDown;
    public final ImageButton btnThumbsUp;
    public final MaterialCardView cardView;

    static {
        rootIndex = 0;
    }

    public FeedbackPromptBinding(Object obj, View view, ImageButton imageButton, ImageButton imageButton2, MaterialCardView materialCardView) {
        super(obj, view, 0);
        this.btnThumbsDown = imageButton;
        this.btnThumbsUp = imageButton2;
        this.cardView = materialCardView;
    }
}
