package analytics2

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
import android.os.Message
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
import com.valtavo.android.pureb2b.R
import identity.MixpanelAPI
import identity.MixpanelMessages
import org.json.JSONException
import org.json.JSONObject
import x6.GoogleApiAvailability
import x6.GooglePlayConstants
import java.util.concurrent.ExecutionException

internal class MixpanelDispatcher(private val context: Context) : AnalyticsDispatcher {

    override val isEnabled: Boolean = true

    private lateinit var mixpanel: MixpanelAPI

    private val platformType = AtomKitProvider.kitInstance.value

    override fun getName() = "DefaultMixPanelDispatcher"

    /**
     * Initializes mixpanel wrapper
     */
    override fun initialize() {
        val token = ServerConfig.mixpanelKey.value
        mixpanel = MixpanelAPI.getInstance(context, token, true)


        val props = JSONObject()
        props.put("app_release_code", "PRODUCTION")
        // The store is reported as "Google" only when the availability check returns 0.
        props.put("\$store", if (GoogleApiAvailability.instance.isGooglePlayServicesAvailable(GooglePlayConstants.VERSION_CODE, context) == 0) "Google" else "None")
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // TV is checked before the tablet flag, so a TV device is reported as "TV" even if
        // isTablet is true.
        props.put("\$device_type",
            when {
                uiModeManager.currentModeType == UI_MODE_TYPE_TELEVISION -> "TV"
                context.resources.getBoolean(R.bool.isTablet) -> "Tablet"
                else -> "Mobile"
            })
        mixpanel.registerSuperProperties(props)
    }

    /**
     * Sets user properties
     *
     * @param properties props
     */
    override fun setPeopleProperties(properties: ParamsAction) {
        val map = properties.toMap(platformType)
        // These values must have these types or be absent; any other type throws
        // ClassCastException here.
        val code = map["account_code"] as String?
        val alias = map["alias"] as Boolean?
        val username = map["username"] as String?
        val email = map["email"] as String?

        if (code != null) {
            // Identify runs first so the people updates below apply to this account code.
            mixpanel.identify(code, true)

            val people = mixpanel.people
            val peopleOwner = mixpanel.people.owner
            // The people identity is set only when not opted out and the stored distinct id
            // already equals code.
            if (!peopleOwner.isOptedOut() && code == peopleOwner.prefs.distinctId()) {
                people.setIdentity(code)
            }

            val peopleOwner2 = mixpanel.people.owner
            if (alias == true) {
                // When alias is true, username must be non-null, or this throws
                // NullPointerException.
                if (!mixpanel.isOptedOut && username!! != code) {
                    try {
                        val j = JSONObject()
                        j.put("alias", username)
                        j.put("distinct_id", code)
                        mixpanel.track("\$create_alias", j)
                    } catch (_: JSONException) {
                    }
                    mixpanel.flush()
                }

                // Removed so it is not written as a people property below; a false alias stays in
                // the map.
                map.remove("alias")
            }
            if (!(email == null || email.isEmpty())) {
                mixpanel.people.let { peopleImpl ->
                    if (!peopleOwner2.isOptedOut()) {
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

        // The remaining map, including account_code, username and email, goes to people
        // properties; a NullPointerException is swallowed.
        mixpanel.people.let {
            if (!it.owner.isOptedOut()) {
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

        if (!mixpanel.isOptedOut) {
            // A null params map still tracks the event, just without properties.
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
     *
     * @return the type defined
     */
    override fun getPlatformType(): AnalyticsKit {
        return platformType
    }

    override fun registerListener(callback: KitCallback) {
        super.registerListener(callback)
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
    override fun trackWithProperties(properties: JsonAction) {
        // People properties are set before the same values are registered as super properties.
        setPeopleProperties(MapAction(properties.toMap(platformType)))
        mixpanel.registerSuperProperties(properties.toJson(platformType))
    }

    /**
     * Track when screen appeared
     */
    override fun trackContentView(contentView: NamedAction) {
        // For example, a name of "Home" gives the event "contentView_Home".
        val event = "contentView_" + contentView.getName()

        if (!mixpanel.isOptedOut) {
            mixpanel.track(event, null)
        }
    }

    /**
     * Calculate event duration facility
     */
    override fun recordEventTime(event: TitledAction) {
        val eventName = event.getTitle(platformType)

        if (!mixpanel.isOptedOut) {
            val now = System.currentTimeMillis()

            // Locking eventTimings keeps the in-memory timing and the prefs write for the same
            // event from interleaving with other callers; prefsFuture.get() blocks until prefs are
            // loaded.
            synchronized(mixpanel.eventTimings) {
                mixpanel.eventTimings[eventName] = now
                val prefs = mixpanel.prefs
                try {
                    val prefsEditor = prefs.prefsFuture.get().edit()
                    prefsEditor.putLong(eventName, now)
                    prefsEditor.apply()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Reset the mixpanel state
     */
    override fun reset() {

        // storage
        val mPrefs = mixpanel.prefs
        // Prefs are cleared first, so the identify below uses the distinct id read after clearing.
        mPrefs.clear()

        // messages
        val messages = mixpanel.messages
        val clearAllMessagesTask = MixpanelMessages.MessageTask(mixpanel.apiToken)
        val msg = Message.obtain()
        msg.what = 7
        msg.obj = clearAllMessagesTask
        messages.handler.send(msg)

        // core
        mixpanel.identify(mPrefs.distinctId(), false)
        mixpanel.flush()

        // register system data
        initialize()
    }
}
