package app.ui.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;


import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.valtavo.android.pureb2b.R;

import app.dispatch2.ViewActionRunnable;
import app.util.AppUtils;

public final class ViewAnimationsKt {
    /**
     * Slides a layout or its container up. Both are made invisible first and shown by the end
     * listener. A null activity is a no-op.
     */
    public static final void showSlideUp(int idContainer, FragmentActivity activity, ConstraintLayout constraintLayout, boolean animateContainer) {
        if (activity != null) {
            Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            AppUtils.setVisibleOrInvisibleFlag((View) constraintLayout, false);
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(idContainer);
            if (viewGroup != null) {
                AppUtils.setVisibleOrInvisibleFlag((View) viewGroup, false);
            }
            // Animating the container requires idContainer to resolve to a view in this activity.
            if (animateContainer) {
                viewGroup.startAnimation(loadAnimation);
            } else {
                constraintLayout.startAnimation(loadAnimation);
            }
            // Set after startAnimation. The end callback still arrives because the animation runs
            // on later frames.
            loadAnimation.setAnimationListener(new ViewsHideOnEndListener(viewGroup, constraintLayout));
        }
    }

    /**
     * Resets scale and cancels any running animation, so a shrink always starts from full size. It
     * lasts 300 ms.
     */
    public static void scaleOutAndHide(View view) {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.animate().cancel();
        view.animate().scaleX(0.0f).scaleY(0.0f).setDuration(300).withEndAction(new ViewActionRunnable(19, view)).start();
    }

    public static void scaleInAndShow(View view) {
        // Already visible views are left alone, so repeated calls do not restart the 600 ms grow
        // from zero.
        if (view.getVisibility() != View.VISIBLE) {
            AppUtils.showView(view);
            view.setScaleX(0.0f);
            view.setScaleY(0.0f);
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(600).withEndAction(new ViewActionRunnable(25, view)).start();
        }
    }

    /**
     * Shows the view and replays the 600 ms grow from zero, such as a status title whose text
     * just changed (the connecting state hides it).
     */
    public static void animate(View view) {
        AppUtils.showView(view);
        view.animate().cancel();
        view.setScaleX(0.0f);
        view.setScaleY(0.0f);
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(600).start();
    }

    /**
     * Cancels a running animation and restores full size, so the view can be animated afresh.
     */
    public static void prepareAnimation(View view) {
        view.animate().cancel();
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }

    /**
     * The same reset for a text label, shown again (the connecting state hides it).
     */
    public static void prepareText(android.widget.TextView textView) {
        prepareAnimation(textView);
        AppUtils.showView(textView);
    }
}
