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

    override val enabled: Boolean = true

    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override val settings: AnalyticsKit
        get() = FirebaseAnalyticsKit.instance

    override val name: String = "DefaultFirebaseAnalyticsDispatcher"

    override fun configure() {

        analytics.setAnalyticsCollectionEnabled(enabled)

        // These parameters are attached to every event logged afterwards, so configure() should
        // run before the first trackEvent.
        val bundle = Bundle()
        bundle.putString("app_release_code", "PRODUCTION")
        analytics.setDefaultEventParameters(bundle)
    }

    override fun onContentView(action: NamedAction) {
        // empty
    }

    override fun onEvent(action: TitledAction) {
        // empty
    }

    override fun onProperties(action: JsonAction) {
        // empty
    }

    override fun setUsername(action: ParamsAction) {
        // The cast throws if the "username" param is missing or is not a String.
        analytics.setUserId(action.params(settings)["username"] as String)
    }

    override fun trackEvent(action: BaseAction) {
        // Each key/value pair of the action's params becomes one bundle entry; bundleOf throws on
        // value types a Bundle cannot hold.
        val params = bundleOf(*action.params(settings).toList().toTypedArray())
        analytics.logEvent(action.getTitle(settings), params)

    }

    override fun flush() {
        // Do nothing...
    }

    override fun reset() {
        analytics.resetAnalyticsData()
    }
}
