package analytics;

import app.kit.KitCallback;

/**
 * Where EventTracker sends its events; CompositeAnalytics fans them out to the dispatchers.
 */
public interface AnalyticsEventSink {
    void track(KitCallback... events);

    void flush();

    void reset();
}
