package com.valtavo.core.analytics.exceptions;

/**
 * Thrown to the EventErrorHandler when a dispatcher could not fire an event; the cause is the
 * dispatcher's own failure.
 */
public final class EventNotTrackedException extends Exception {
    public EventNotTrackedException(String message, Throwable cause) {
        super(message, cause);
    }
}
