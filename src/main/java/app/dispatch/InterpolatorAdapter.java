/*
 * Adapts a constraint-layout Easing to Android's Interpolator by passing the animation fraction to
 * the easing's get and narrowing the result to float.
 */
package app.dispatch;

import android.view.animation.Interpolator;

import androidx.constraintlayout.core.motion.utils.Easing;

public final class InterpolatorAdapter implements Interpolator {

    public final Easing delegate;

    public InterpolatorAdapter(Easing interpolator) {
        this.delegate = interpolator;
    }

    @Override
    public float getInterpolation(final float f) {
        return (float)delegate.get(f);
    }
}
