package app.dispatch;

import android.view.animation.Interpolator;

import easing.CurveFunction;

public final class InterpolatorAdapter implements Interpolator {

    public final CurveFunction delegate;

    public InterpolatorAdapter(CurveFunction interpolator) {
        this.delegate = interpolator;
    }

    @Override
    public float getInterpolation(final float f) {
        // The delegate's value is cast to float, as Interpolator requires.
        return (float)delegate.get(f);
    }
}
