/*
 * Animation listener that acts when its animation ends: if the stored view is INVISIBLE (4) at
 * that moment, it passes the view to AppUtils.showView. Start and repeat events are ignored.
 */
package app.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import app.util.AppUtils;

public final class ViewHideOnEndListener implements Animation.AnimationListener {
    public final View view;

    public ViewHideOnEndListener(LinearLayout view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View view = this.view;
        if (view.getVisibility() == 4) {
            AppUtils.showView(view);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
