/*
 * Each subclass fixes one event title and a map of named parameters; the base hands every
 * analytics kit the same title, plus the inherited AppEvent parameters extended by these. Values
 * may be null when an event is built and are sent as empty strings.
 */
package events

import analytics.AnalyticsKit
import analytics2.AppEvent

/** The shortcut screens' analytics events, sent through the app's EventTracker like its other events. */
sealed class AnalyticsEvent(
    private val title: String,
    private val params: Map<String, String?>
) : AppEvent() {

    override fun getTitle(kit: AnalyticsKit): String = title

    override fun buildParams(kit: AnalyticsKit): java.util.LinkedHashMap<Any?, Any?> {
        @Suppress("UNCHECKED_CAST")
        val map = super.buildParams(kit) as java.util.LinkedHashMap<Any?, Any?>
        // Entries go in after the inherited ones, so a key the base map already holds keeps its
        // position but takes this event's value; a null protocol in Search, for instance, is sent
        // as an empty selected_interface.
        params.forEach { (key, value) -> map[key] = value.orEmpty() }
        return map
    }

    class Search(protocol: String?, inputText: String?) : AnalyticsEvent(
        "app_search_shortcut",
        mapOf("selected_interface" to protocol, "search_bar_content" to inputText)
    )

    /**
     * AnalyticsManager.trackShortcutAdded passes null for shortcutType, so events sent through it
     * carry an empty shortcut_type.
     */
    class ShortcutAdded(inputText: String?, channelName: String?, shortcutType: String?, code: String) : AnalyticsEvent(
        "app_add_shortcut",
        mapOf("shortcut_url" to inputText, "shortcut_name" to channelName, "shortcut_type" to shortcutType, "location_code" to code)
    )

    class ProtocolView(protocol: String?) : AnalyticsEvent(
        "app_view_shortcut_protocol",
        mapOf("selected_interface" to protocol)
    )

    class PreSaved(slug: String, url: String, type: String) : AnalyticsEvent(
        "app_select_shortcut",
        mapOf("shortcut_name" to slug, "shortcut_url" to url, "shortcut_type" to type)
    )

    class ShortcutCreated(slug: String, url: String, type: String) : AnalyticsEvent(
        "app_create_shortcut",
        mapOf("shortcut_name" to slug, "shortcut_url" to url, "shortcut_type" to type)
    )

    class ShortcutSelected(countryName: String, countryCode: String, shortcutType: String, shortcutValue: String) : AnalyticsEvent(
        "app_select_shortcut_location",
        mapOf(
            "country_name" to countryName,
            "country_code" to countryCode,
            "shortcut_type" to shortcutType,
            "shortcut_value" to shortcutValue
        )
    )
}
