/*
 * Sends the app's analytics actions to Mixpanel: user properties, events, screen views, event
 * timers and super properties. Each action is turned into a title or property map through the
 * AtomKitProvider held in platformType before it reaches the Mixpanel client. initialize() must
 * run before any other method, because it creates the client and registers the release, store and
 * device-type super properties. Most sends are skipped once the user has opted out of tracking.
 * reset() wipes the client's state and then calls initialize() again.
 */
package analytics2

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
import analytics.AnalyticsDispatcher
import analytics.AnalyticsKit
import app.config.ServerConfig
import app.kit.KitCallback
import app.kit.action.BaseAction
import app.kit.action.JsonAction
import app.kit.action.MapAction
import app.kit.action.NamedAction
import app.kit.action.ParamsAction
import app.kit.action.TitledAction
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.valtavo.android.pureb2b.R
import org.json.JSONException
import org.json.JSONObject

internal class MixpanelDispatcher(private val context: Context) : AnalyticsDispatcher {

    override val isEnabled: Boolean = true

    /**
     * Assigned only in initialize(), so calling any other method first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mixpanel: MixpanelAPI

    /**
     * Read once at construction, and throws ClassCastException if the kit instance is not an
     * AtomKitProvider.
     */
    private val platformType = AtomKitProvider.kitInstance.value as AtomKitProvider

    override val name = "DefaultMixPanelDispatcher"

    /**
     * Initializes mixpanel wrapper
     */
    override fun initialize() {
        val token = ServerConfig.mixpanelKey.value
        mixpanel = MixpanelAPI.getInstance(context, token, true)


        val props = JSONObject()
        props.put("app_release_code", "PRODUCTION")
        // isGooglePlayServicesAvailable returns ConnectionResult.SUCCESS (0) only when Play
        // services are present and up to date; any other result reports "None".
        props.put("\$store", if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) "Google" else "None")
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // TV is checked first, so a television device whose resources also set isTablet still
        // reports "TV".
        props.put("\$device_type",
            when {
                uiModeManager.currentModeType == UI_MODE_TYPE_TELEVISION -> "TV"
                context.resources.getBoolean(R.bool.isTablet) -> "Tablet"
                else -> "Mobile"
            })
        // Super properties are attached to every event this client tracks afterwards.
        mixpanel.registerSuperProperties(props)
    }

    /**
     * Sets user properties
     *
     * @param properties props
     */
    override fun setUserProperties(properties: ParamsAction) {
        // The casts below throw ClassCastException if a key holds a value of another type, for
        // example a numeric account_code.
        val map = properties.toMap(platformType)
        val code = map["account_code"] as String?
        val alias = map["alias"] as Boolean?
        val username = map["username"] as String?
        val email = map["email"] as String?

        if (code != null) {
            mixpanel.identify(code, true)

            // The people profile is identified only when the identify call above actually set
            // distinctId to the code.
            if (!mixpanel.hasOptedOutTracking() && code == mixpanel.distinctId) {
                mixpanel.people.identify(code)
            }

            if (alias == true) {
                // When alias is true, username must be non-null, or this throws
                // NullPointerException. alias() tracks $create_alias and flushes.
                if (!mixpanel.hasOptedOutTracking() && username!! != code) {
                    mixpanel.alias(username, code)
                }

                // Removing the flag keeps "alias" from being written as a profile property at the
                // end; username, email and account_code stay in the map.
                map.remove("alias")
            }
            if (!(email == null || email.isEmpty())) {
                mixpanel.people.let { peopleImpl ->
                    if (!mixpanel.hasOptedOutTracking()) {
                        try {
                            val j = JSONObject()
                            j.put("\$email", email)
                            peopleImpl.set(j)
                        } catch (_: JSONException) {
                            // ok
                        }

                    }
                }
            }
        }

        // Runs whether or not account_code was present, so without a code the properties go to the
        // profile of the current distinct id.
        mixpanel.people.let {
            if (!mixpanel.hasOptedOutTracking()) {
                try {
                    it.set(JSONObject(map))
                } catch (e: NullPointerException) {
                }
            }
        }
    }

    /**
     * Tracks specified event
     *
     * @param event event data
     */
    override fun trackEvent(event: BaseAction) {
        val title = event.getTitle(platformType)
        val jsonProperties = event.buildParams(platformType)

        if (!mixpanel.hasOptedOutTracking()) {
            // A null params map sends only the event name together with the registered super
            // properties.
            if (jsonProperties == null) {
                mixpanel.track(title, null)
            } else {
                try {
                    mixpanel.track(title, JSONObject(jsonProperties))
                } catch (e: NullPointerException) {
                }
            }
        }
    }

    /**
     * Gets platform type
     */
    override val type: AnalyticsKit
        get() = platformType

    /**
     * Only forwards to the AnalyticsDispatcher default implementation.
     */
    override fun track(event: KitCallback) {
        super.track(event)
    }

    /**
     * Flushes values to Mixpanel Server
     */
    override fun flush() {
        mixpanel.flush()
    }

    /**
     * Registers Super properties
     *
     * @param properties props
     */
    override fun setSuperProperties(properties: JsonAction) {
        // The same properties become both profile properties, through a MapAction, and super
        // properties on every later event.
        setUserProperties(MapAction(properties.toParams(platformType) as Map<String, Any>))
        mixpanel.registerSuperProperties(properties.toJson(platformType))
    }

    /**
     * Track when screen appeared
     */
    override fun trackContentView(contentView: NamedAction) {
        // A view named "Home" is tracked as "contentView_Home".
        val event = "contentView_" + contentView.getName()

        if (!mixpanel.hasOptedOutTracking()) {
            mixpanel.track(event, null)
        }
    }

    /**
     * Calculate event duration facility
     */
    override fun recordEventTime(event: TitledAction) {
        val eventName = event.getTitle(platformType)

        if (!mixpanel.hasOptedOutTracking()) {
            // Starts a timer, so the next track() with the same name carries the elapsed time.
            mixpanel.timeEvent(eventName)
        }
    }

    /**
     * Reset the mixpanel state
     */
    override fun reset() {
        // Clears the stored identity, super properties and queued messages, then identifies
        // with the fresh distinct id.
        mixpanel.reset()
        // The initialize() call that follows re-registers the super properties that reset()
        // cleared.
        mixpanel.flush()

        // register system data
        initialize()
    }
}
