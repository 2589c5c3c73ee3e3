/*
 * Defines the callback through which analytics events reach a listener. Each call passes one event
 * name, an optional AtomException and optional ConnectionDetails. A StringDef annotation limits
 * the event name to the constants in the companion object, and each constant's value is the same
 * as its own name.
 */
package com.lorrovia.sdk.android

import androidx.annotation.StringDef
import com.lorrovia.core.exceptions.AtomException

/**
 * Receives analytics events like [AnalyticsConnectedEvent].
 */
interface EventListener {
    /**
     * Either nullable argument may be absent on a given call, so implementations must handle null
     * for both.
     */
    fun onAnalyticsEvent(
        @AtomAnalyticsEvent eventName: String,
        atomException: AtomException?,
        connectionDetails: ConnectionDetails?
    )

    /**
     * RUNTIME retention keeps the annotation readable by reflection, and StringDef lets Android
     * lint flag a string argument that is not one of the listed constants.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(
        AnalyticsConnectEvent,
        AnalyticsConnectedEvent,
        AnalyticsDisconnectedEvent,
        AnalyticsCancelledEvent,
        AnalyticsCancelFailedEvent,
        AnalyticsApiErrorEvent,
        AnalyticsUnableToConnectEvent,
        AnalyticsUnableToBrowseEvent,
        AnalyticsRecommendedLocationEvent,
        AnalyticsVPNConnectedSpeed,
        AnalyticsVPNAttemptFailed,
    )
    annotation class AtomAnalyticsEvent

    /**
     * A new constant must also be added to the StringDef list above, or lint will flag callers
     * that pass it as an event name.
     */
    companion object {
        const val AnalyticsConnectEvent = "AnalyticsConnectEvent"
        const val AnalyticsConnectedEvent = "AnalyticsConnectedEvent"
        const val AnalyticsDisconnectedEvent = "AnalyticsDisconnectedEvent"
        const val AnalyticsCancelledEvent = "AnalyticsCancelledEvent"
        const val AnalyticsCancelFailedEvent = "AnalyticsCancelFailedEvent"
        const val AnalyticsApiErrorEvent = "AnalyticsApiErrorEvent"
        const val AnalyticsUnableToConnectEvent = "AnalyticsUnableToConnectEvent"
        const val AnalyticsUnableToBrowseEvent = "AnalyticsUnableToBrowseEvent"
        const val AnalyticsRecommendedLocationEvent = "AnalyticsRecommendedLocationEvent"
        const val AnalyticsVPNConnectedSpeed = "AnalyticsVPNConnectedSpeed"
        const val AnalyticsVPNAttemptFailed = "AnalyticsVPNAttemptFailed"
    }
}
