/*
 * Reports app analytics to Firebase Analytics. initialize() turns collection on and sets default
 * event parameters. trackEvent logs each action under its title, with the action's parameters
 * packed into a Bundle. setUserProperties sets the user ID, and reset clears the collected data.
 * Content views, event timing, super properties and flush do nothing.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import analytics.AnalyticsDispatcher
import analytics.AnalyticsKit
import androidx.core.os.bundleOf
import app.kit.action.BaseAction
import app.kit.action.JsonAction
import app.kit.action.NamedAction
import app.kit.action.ParamsAction
import app.kit.action.TitledAction
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsDispatcher(context: Context) : AnalyticsDispatcher {

    override val isEnabled: Boolean = true

    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Both type and settings read FirebaseAnalyticsKit.instance on each access, and settings is
     * passed to actions to build their titles and parameters.
     */
    override val type: AnalyticsKit
        get() = settings

    val settings: AnalyticsKit
        get() = FirebaseAnalyticsKit.instance

    override val name: String = "DefaultFirebaseAnalyticsDispatcher"

    override fun initialize() {

        analytics.setAnalyticsCollectionEnabled(isEnabled)

        // These parameters are attached to every event logged afterwards, so initialize() should
        // run before the first trackEvent.
        val bundle = Bundle()
        bundle.putString("app_release_code", "PRODUCTION")
        analytics.setDefaultEventParameters(bundle)
    }

    override fun trackContentView(contentView: NamedAction) {
        // empty
    }

    override fun recordEventTime(event: TitledAction) {
        // empty
    }

    override fun setSuperProperties(properties: JsonAction) {
        // empty
    }

    override fun setUserProperties(properties: ParamsAction) {
        // Requires a String under username, since the cast throws on a missing or non-String
        // value.
        analytics.setUserId(properties.toMap(settings)["username"] as String)
    }

    override fun trackEvent(event: BaseAction) {
        // Each map entry becomes one key-value pair in the Bundle, e.g. {"screen":"home"} yields a
        // string extra screen=home.
        val params = bundleOf(*(event.buildParams(settings) as Map<String, Any?>).toList().toTypedArray())
        analytics.logEvent(event.getTitle(settings), params)

    }

    override fun flush() {
        // Do nothing...
    }

    override fun reset() {
        analytics.resetAnalyticsData()
    }
}
