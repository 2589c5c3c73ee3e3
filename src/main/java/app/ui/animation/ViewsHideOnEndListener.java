/*
 * Animation listener for a container and a layout that acts only at animation end. When the
 * container is absent or INVISIBLE and the layout is INVISIBLE, both are passed to
 * AppUtils.showView. Start and repeat events are ignored.
 */
package app.ui.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.AppUtils;

public final class ViewsHideOnEndListener implements Animation.AnimationListener {
    public final ViewGroup container;
    public final View layout;

    public ViewsHideOnEndListener(ViewGroup viewGroup, ConstraintLayout view) {
        this.container = viewGroup;
        this.layout = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ViewGroup viewGroup = this.container;
        // A null container counts as hidden, so the layout alone decides; the null check below
        // keeps showView from being called on a missing container.
        if (viewGroup == null || viewGroup.getVisibility() == 4) {
            View layout = this.layout;
            if (layout.getVisibility() == 4) {
                AppUtils.showView(layout);
                if (viewGroup != null) {
                    AppUtils.showView(viewGroup);
                }
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
