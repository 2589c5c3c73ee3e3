/*
 * A subclass of a_2, built with 0, whose o() supplies the fixed trace sampling rate key string.
 */
package app.config2;

import af.a_2;

public final class TraceSamplingRateConfig extends a_2 {
    public static TraceSamplingRateConfig instance;

    @Override
    public final String o() {
        return "com.google.firebase.perf.TraceSamplingRate";
    }

    public TraceSamplingRateConfig() {
        super(0);
    }
}
