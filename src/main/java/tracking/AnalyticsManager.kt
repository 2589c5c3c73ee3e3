package tracking

import analytics.EventTracker
import events.AnalyticsEvent

/** The shortcut screens' analytics: builds their events and hands them to the app's EventTracker. */
class AnalyticsManager(eventTracker: EventTracker) {

    val tracker = Tracker(eventTracker)

    class Tracker(private val eventTracker: EventTracker) {
        fun track(event: AnalyticsEvent) = eventTracker.trackEvent(event)
    }

    /** A listed shortcut was picked; [type] tells how it came to be (pre-saved). */
    fun trackPreSaved(slug: String, url: String, type: String) =
        tracker.track(AnalyticsEvent.PreSaved(slug, url, type))

    /** A typed address was accepted as a new shortcut; [type] tells how (user generated). */
    fun trackShortcutCreated(slug: String, url: String, type: String) =
        tracker.track(AnalyticsEvent.ShortcutCreated(slug, url, type))

    fun trackShortcutSelected(countryName: String, countryCode: String, shortcutType: String, shortcutValue: String) =
        tracker.track(AnalyticsEvent.ShortcutSelected(countryName, countryCode, shortcutType, shortcutValue))

    fun trackShortcutAdded(slug: String, url: String, locationCode: String) =
        tracker.track(AnalyticsEvent.ShortcutAdded(url, slug, null, locationCode))
}
