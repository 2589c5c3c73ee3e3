/*
 * Shows a view with a circular reveal lasting durationMillis, but only if the view is attached to
 * a window when the runnable runs; otherwise it does nothing and the view's visibility is left
 * unchanged.
 */
package app.reveal;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

import org.jetbrains.annotations.NotNull;

public final class RevealOnAttachRunnable implements Runnable {
    public final @NotNull View view;
    public final long durationMillis;

    public RevealOnAttachRunnable(@NotNull View view, long durationMillis) {
        this.view = view;
        this.durationMillis = durationMillis;
    }

    @Override
    public final void run() {
        View target = this.view;
        if (target.isAttachedToWindow()) {
            View v = target;
            v.setVisibility(View.VISIBLE);
            // Circular reveal from the view's centre out to its larger side
            int cx = v.getWidth() / 2;
            int cy = v.getHeight() / 2;
            float sr = 0.0F;
            // The end radius is the larger side: a 300 by 200 view gives centre (150, 100) and
            // radius 300, which is more than the 180 needed to reach the corners.
            int er = Math.max(v.getWidth(), v.getHeight());
            Animator animator = ViewAnimationUtils.createCircularReveal(v, cx, cy, sr, er);
            animator.setDuration(this.durationMillis);
            animator.start();
        }
    }
}
