/*
 * Declares one analytics backend: an on/off flag, a name, a kit type, one handler per kind of
 * event, and flush and reset. The default track routes an incoming KitCallback to those handlers.
 */
package analytics

import app.kit.KitCallback
import app.kit.action.BaseAction
import app.kit.action.JsonAction
import app.kit.action.NamedAction
import app.kit.action.ParamsAction
import app.kit.action.TitledAction

/**
 * One analytics backend behind CompositeAnalytics. track hands each event that the dispatcher's
 * type accepts to the method for its kind.
 */
interface AnalyticsDispatcher {
    val isEnabled: Boolean
    val name: String
    val type: AnalyticsKit

    fun initialize()

    fun trackEvent(event: BaseAction)

    fun recordEventTime(event: TitledAction)

    fun trackContentView(contentView: NamedAction)

    fun setUserProperties(properties: ParamsAction)

    fun setSuperProperties(properties: JsonAction)

    fun flush()

    fun reset()

    fun track(event: KitCallback) {
        // The event decides whether it applies: if accept returns false for this dispatcher's kit,
        // no handler runs.
        if (!event.accept(type)) return
        // Branches are tried in order and only the first matching type is handled, so a BaseAction
        // never reaches the later branches. A callback of none of the five types is dropped.
        when (event) {
            is BaseAction -> trackEvent(event)
            is TitledAction -> recordEventTime(event)
            is NamedAction -> trackContentView(event)
            is ParamsAction -> setUserProperties(event)
            is JsonAction -> setSuperProperties(event)
        }
    }
}
