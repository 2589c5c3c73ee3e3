/*
 * Receives an EventNotTrackedException whenever a dispatcher fails to track an event.
 */
package analytics;

import com.valtavo.core.analytics.exceptions.EventNotTrackedException;

public interface EventErrorHandler {
    void onError(EventNotTrackedException exception);
}
