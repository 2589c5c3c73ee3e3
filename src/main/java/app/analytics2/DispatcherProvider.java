/*
 * Marks the analytics kit that dispatchers report as their type, exposing one shared instance
 * through a Kotlin lazy value built from DispatcherFactory.
 */
package app.analytics2;

import analytics.AnalyticsKit;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DispatcherProvider implements AnalyticsKit {
    // Lazily yields the shared provider instance
    public static final Lazy dispatcherLazy;

    static {
        dispatcherLazy = LazyKt.lazy(DispatcherFactory.INSTANCE);
    }

    public static final class Holder {
        public static final DispatcherProvider INSTANCE = new DispatcherProvider();

    }
}
