/*
 * Keeps one shared AtomKitProvider, built by the nested holder class and handed out through
 * kitInstance, which is created lazily on first access.
 */
package analytics2;

import org.jetbrains.annotations.NotNull;

import analytics.AnalyticsKit;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class AtomKitProvider implements AnalyticsKit {
    public static final @NotNull Lazy kitInstance = LazyKt.lazy(() -> AtomKitHolder.INSTANCE);

    public AtomKitProvider() {
    }

    public static final class AtomKitHolder {
        public static final @NotNull AtomKitProvider INSTANCE = new AtomKitProvider();

    }

}
