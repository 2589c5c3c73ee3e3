/*
 * Binds a two-view item whose root type is chosen by the caller-supplied variant.
 */
package app.ui2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.skydoves.balloon.overlay.BalloonAnchorOverlayView;

public final class ViewHolderPair implements ViewBinding {
    // 0 when the root is a BalloonAnchorOverlayView, otherwise a LinearLayout
    public final int variant;
    public final View root;
    public final View view;

    /**
     * The caller must pass a root matching variant: 0 needs a BalloonAnchorOverlayView and any
     * other value a LinearLayout, or getRoot throws ClassCastException.
     */
    public ViewHolderPair(View root, View view, int variant) {
        this.variant = variant;
        this.root = root;
        this.view = view;
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                return (BalloonAnchorOverlayView) root;
            default:
                return (LinearLayout) root;
        }
    }
}
