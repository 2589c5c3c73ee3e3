/*
 * Renders the small connection widget and turns VPN callbacks and its own button broadcasts into
 * widget updates. onUpdate and onReceive first call injectDependencies, which fills the context,
 * atom, storage and repository fields that the other methods read. Connection callbacks and the
 * enable/update broadcasts all go through postStateUpdate, which posts the state string as a
 * TaggedRunnable on the main looper. buildWidget draws the disconnected look into the shared views
 * field, starts a recent-location lookup and pushes the views. showLocation, the loader classes
 * and the runnable later change that same views object and push it again through updateWidget.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import analytics.EventTracker
import androidx.core.content.ContextCompat
import app.connection.ConnectionSettings
import app.connection3.LocationSelection
import app.preferences.AppState
import app.runnables.TaggedRunnable
import app.widget2.WidgetUtils
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.VPNProperties
import com.google.gson.Gson
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.Atom
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.analytics.Screen
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.core.data.inventory.LocationRepository
import com.valtavo.core.data.ipaddress.IpAddressManager
import com.valtavo.core.data.switchserver.SwitchServerRepository
import di.ComponentProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import notification.NotificationHelper2
import rating.UserSession

class ConnectionWidget : DashboardWidgetProvider() {

    /**
     * The one RemoteViews shared by the builders and loaders, exposed as a plain Java field. It
     * stays null until buildWidget or SmallWidgetConnectedLocationLoader creates it, so every
     * write uses ?. and updateWidget can push null.
     */
    @JvmField var remoteViews: RemoteViews? = null
    var views: RemoteViews?
        get() = remoteViews
        set(value) { remoteViews = value }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Must run before buildWidget, which reads context and dispatcherProvider.
        injectDependencies(context)
        buildWidget()
    }

    override fun onConnected(details: ConnectionDetails?) {
        super.onConnected(details)
        postStateUpdate("Connected")
    }

    override fun onConnecting(properties: VPNProperties?, configuration: AtomConfiguration?) {
        super.onConnecting(properties, configuration)
        postStateUpdate("Connecting")
    }

    override fun onDisconnected(details: ConnectionDetails?) {
        super.onDisconnected(details)
        postStateUpdate("Disconnected")
    }

    override fun onStateChange(state: String?) {
        // A null state is forwarded as an empty string rather than dropped.
        postStateUpdate(state ?: "")
    }

    override fun onReceive(context: Context?, intent: Intent) {
        // With a null context, the fields keep whatever an earlier injection set.
        if (context != null) injectDependencies(context)
        when (intent.action.toString()) {
            AppWidgetManager.ACTION_APPWIDGET_ENABLED -> {
                postStateUpdate(atom.currentVpnStatus)
            }
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                postStateUpdate(atom.currentVpnStatus)
            }
            "action_connect" -> {
                // Fallback order: the last recent location in storage, then the stored default
                // location, then the cached connected location, then the cached selected location.
                // The first non-null one wins.
                val location =
                    storage.getLastRecentLocation() ?: storage.getDefaultLocation()
                    ?: recentConnection.connectedLocation
                    ?: recentConnection.selectedLocation

                connectFromWidget(
                    LocationSelection(
                        location, true, ItemType.Widget,
                        Screen.None, false
                    )
                )
            }
            "action_disconnect" -> {
                // A connect still in progress is cancelled instead of disconnected. The test
                // matches the exact status string "CONNECTING".
                if (atom.currentVpnStatus == "CONNECTING") {
                    atom.cancel()
                } else {
                    atom.disconnect()
                }
            }
            else -> intent.action
        }
        // super runs after the custom actions, so the base provider still receives every intent,
        // including action_connect and action_disconnect.
        super.onReceive(context, intent)
    }

    /**
     * Resets the widget to its disconnected look. Each call replaces views with a fresh
     * RemoteViews, so location text written by earlier calls is gone until the launched lookup
     * fills it again.
     */
    fun buildWidget() {
        views = RemoteViews(
            context.packageName, if (isNightMode()) {
                R.layout.layout_dark_small_connection_widget
            } else {
                R.layout.layout_small_connection_widget
            }
        )
        // Shows the disconnected container and hides the connecting waves and the connected
        // container, so only one state block is visible.
        views?.setViewVisibility(R.id.rv_container, View.VISIBLE)
        views?.setViewVisibility(R.id.connecting_waves, View.GONE)
        views?.setViewVisibility(R.id.connected_rv_container, View.GONE)

        views?.setTextColor(
            R.id.txt_connection_state, ContextCompat.getColor(
                context, if (isNightMode()) R.color.white_bg_100 else R.color.grey_400
            )
        )

        try {
            // The lookup and the callback run on main, after this build has pushed its views; the
            // callback shows the recent location or, with none, fetches the recommended one. The
            // try covers only starting the coroutine.
            CoroutineScope(dispatcherProvider.main).launch {
                RecentLocationLoader(
                    locationRepository, storage,
                    RecentLocationCallback(this@ConnectionWidget)
                ).load()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // These writes run before the launched lookup does, so the push at the end of this method
        // shows the tap-to-connect state with the not-connected icon.
        views?.setTextViewText(R.id.txt_connection_state, context.getString(R.string.tap_to_connect))
        views?.setImageViewResource(R.id.ic_connection_state, R.drawable.ic_not_connected)

        // set listener to connect vpn
        views?.setOnClickPendingIntent(
            R.id.ic_connection_state, createConnectPendingIntent(
                context, "action_connect", null
            )
        )

        // set listener to change location
        views?.setOnClickPendingIntent(
            R.id.lv_location, createLocationPendingIntent(context)
        )
        updateWidget(context)
    }

    /**
     * Fills the location row, with s as its title. The flag first gets the resource WidgetUtils
     * finds for location.code, or ic_rounded_us when that lookup returns null. setFlagIcon then
     * acts on the same view id.
     */
    fun showLocation(location: AtomDataManager.Location, s: String) {
        views?.setViewVisibility(R.id.lv_location, View.VISIBLE)
        views?.setViewVisibility(R.id.txt_title, View.VISIBLE)
        views?.setViewVisibility(R.id.img_arrow, View.VISIBLE)
        views?.setImageViewResource(
            R.id.img_country_flag,
            (WidgetUtils.getIconResourceId(context, location.code)) ?: R.drawable.ic_rounded_us
        )
        setFlagIcon(views, location, R.id.img_country_flag)
        views?.setTextViewText(
            R.id.txt_title, s
        )
        views?.setTextViewText(R.id.txt_location_name, location.displayName)
        updateWidget(context)
    }

    /**
     * Resolves every collaborator from the component registered for Dependencies on the
     * application context and stores it in this provider's fields. Each property is looked up
     * again through its own getComponent call.
     */
    fun injectDependencies(context: Context) {
        this.context = context
        this.storage = ComponentProvider.getComponent(Dependencies::class.java, context.applicationContext).preferences
        this.gson = ComponentProvider.getComponent(Dependencies::class.java, context.applicationContext).gson
        this.atom = ComponentProvider.getComponent(Dependencies::class.java, context.applicationContext).atom
        this.dispatcherProvider =
            ComponentProvider.getComponent(Dependencies::class.java, context.applicationContext).dispatcherProvider
        this.locationRepository =
            ComponentProvider.getComponent(Dependencies::class.java, context.applicationContext).locationRepository
        this.recentConnection =
            ComponentProvider.getComponent(Dependencies::class.java, context.applicationContext).locationCache
        this.analytics =
            ComponentProvider.getComponent(Dependencies::class.java, context.applicationContext).connectionRepository
        this.notificationHelper =
            ComponentProvider.getComponent(Dependencies::class.java, context.applicationContext).serverRepository
        this.userManager =
            ComponentProvider.getComponent(Dependencies::class.java, context.applicationContext).stateRepository
        this.switchServerRepository =
            ComponentProvider.getComponent(Dependencies::class.java, context.applicationContext).switchServerRepository
        this.ipAddressManager =
            ComponentProvider.getComponent(Dependencies::class.java, context.applicationContext).ipAddressManager
    }

    /**
     * The ComponentName covers every placed instance of this widget class, so all of them receive
     * the same views. A failed push is printed and swallowed so the receiver keeps running.
     */
    fun updateWidget(context: Context) {
        try {
            AppWidgetManager.getInstance(context).updateAppWidget(
                ComponentName(context, ConnectionWidget::class.java), views
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun postStateUpdate(vpnState: String) {
        // The runnable waits 1000 ms when hasNoRunningTasks() is true and runs at once otherwise.
        // It always runs on the main looper, whatever thread calls this.
        val delay: Long =
            if (hasNoRunningTasks()) 1000
            else 0
        Handler(Looper.getMainLooper()).postDelayed(
            TaggedRunnable(vpnState, 19, this),
            delay
        )
    }

    // The forms in which the state update (TaggedRunnable) reaches this widget's members.
    fun appContext(): Context = context
    fun actionIntent(context: Context, action: String, params: LocationSelection?) = createConnectPendingIntent(context, action, params)
    fun dispatcherProvider(): CoroutinesDispatcherProvider = dispatcherProvider
    fun locationProvider(): ConnectionSettings = recentConnection
    fun pushUpdate(context: Context) = updateWidget(context)
    /**
     * Rebuilds the whole widget, which also starts a new location lookup.
     */
    fun showDisconnected() = buildWidget()
    fun isDarkMode(): Boolean = isNightMode()
    fun applyLocationFlag(parent: RemoteViews?, location: AtomDataManager.Location, viewId: Int) = setFlagIcon(parent, location, viewId)

    /**
     * The contract the component returned by ComponentProvider must meet; injectDependencies
     * copies each property into a field.
     */
    interface Dependencies {
        val atom: Atom
        val preferences: AppState
        val gson: Gson
        val ipAddressManager: IpAddressManager
        val serverRepository: NotificationHelper2
        val locationRepository: LocationRepository
        val dispatcherProvider: CoroutinesDispatcherProvider
        val stateRepository: UserSession
        val switchServerRepository: SwitchServerRepository
        val connectionRepository: EventTracker
        val locationCache: ConnectionSettings
    }
}
