/*
 * Exposes one shared DispatcherHolder through a lazy value whose supplier returns the instance
 * held by the nested Holder class.
 */
package app.logging;

import analytics.AnalyticsKit;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DispatcherHolder implements AnalyticsKit {
    public static final Lazy lazyInstance = LazyKt.lazy(HolderSupplier.INSTANCE);

    public static final class Holder {
        public static final DispatcherHolder INSTANCE = new DispatcherHolder();
    }
}
