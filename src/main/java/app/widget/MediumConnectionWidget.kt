/*
 * Home-screen widget provider that draws VPN state in a medium layout by rebuilding one shared
 * RemoteViews field and pushing it with updateWidget. VPN callbacks and update broadcasts all
 * funnel into showVpnState, which picks the connecting, disconnecting, connected or disconnected
 * panel on the main looper. onReceive and onUpdate call initDependencies before any drawing,
 * because the view methods read the context and repositories it stores. The connected and
 * disconnected panels also start coroutines that later write location, IP and recent-location data
 * into the same views and push them again.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import analytics.EventTracker
import app.config.VpnUtils
import app.connection.ConnectionSettings
import app.connection3.LocationSelection
import app.preferences.AppState
import app.text.StringHelper
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.VPNProperties
import com.google.gson.Gson
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.Atom
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.analytics.Screen
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.core.data.inventory.LocationRepository
import com.valtavo.core.data.ipaddress.IpAddressManager
import com.valtavo.core.data.switchserver.SwitchServerRepository
import notification.NotificationHelper2
import di.component
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rating.UserSession

class MediumConnectionWidget : HiltWidgetProvider() {
    /**
     * Each show method replaces this with a fresh instance. Coroutines that read the field instead
     * of a captured copy write into whichever instance is current when they resume.
     */
    @JvmField
    var remoteViews: RemoteViews? = null

    /**
     * Copies each collaborator out of the application's component into this provider's fields; the
     * component is looked up once per field.
     */
    fun initDependencies(context: Context) {
        this.context = context
        storage = context.applicationContext.component<ConnectionWidget.Dependencies>().preferences
        gson = context.applicationContext.component<ConnectionWidget.Dependencies>().gson
        atom = context.applicationContext.component<ConnectionWidget.Dependencies>().atom
        dispatcherProvider = context.applicationContext.component<ConnectionWidget.Dependencies>().dispatcherProvider
        locationRepository = context.applicationContext.component<ConnectionWidget.Dependencies>().locationRepository
        recentConnection = context.applicationContext.component<ConnectionWidget.Dependencies>().locationCache
        analytics = context.applicationContext.component<ConnectionWidget.Dependencies>().connectionRepository
        notificationHelper = context.applicationContext.component<ConnectionWidget.Dependencies>().serverRepository
        userManager = context.applicationContext.component<ConnectionWidget.Dependencies>().stateRepository
        switchServerRepository = context.applicationContext.component<ConnectionWidget.Dependencies>().switchServerRepository
        ipAddressManager = context.applicationContext.component<ConnectionWidget.Dependencies>().ipAddressManager
    }

    /**
     * Posted to the main looper with a 1000 ms delay when hasNoRunningTasks() returns true,
     * otherwise with no delay. The state is uppercased before it is compared with the SdkState
     * constants, and unmatched states, including an empty one, show the disconnected panel. When
     * the isTrue check fails, the disconnecting panel is shown whatever the state is.
     */
    fun showVpnState(vpnState: String) {
        Handler(Looper.getMainLooper()).postDelayed(
            Runnable {
                if (commonMethods.isTrue(StopDnsConstants.EVENT_DISCONNECTED_TRACKED)) {
                    when (vpnState.uppercase()) {

                        SdkState.CONNECTED -> {
                            showConnectedView()
                        }
                        SdkState.CONNECTING -> {
                            showConnectingView()
                        }
                        SdkState.DISCONNECTED -> {
                            showDisconnectView()
                        }
                        else -> showDisconnectView()

                    }
                } else {
                    showDisconnectingView()
                }


            },
            if (hasNoRunningTasks()) 1000 else 0
        )
    }

    /**
     * Reuses the connecting panel with disconnecting text and keeps the location image visible.
     */
    private fun showDisconnectingView() {
        // The night-mode check runs on every redraw, and the views are built from scratch, so no
        // earlier panel state carries over.
        val layout = if (isNightMode()) {
            R.layout.layout_dark_medium_connection_widget
        } else {
            R.layout.layout_medium_connection_widget
        }
        remoteViews = RemoteViews(context.packageName, layout)
        remoteViews?.setViewVisibility(R.id.rv_not_connected, View.GONE)
        remoteViews?.setViewVisibility(R.id.lv_connected, View.GONE)
        remoteViews?.setViewVisibility(R.id.lv_connecting, View.VISIBLE)
        remoteViews?.setTextViewText(
            R.id.txt_connecting,
            context.getString(R.string.txt_disconnecting_with_dots)
        )
        // Gives accessibility services the same text that is shown on screen.
        context.getString(R.string.txt_disconnecting_with_dots)?.let {
            remoteViews?.setContentDescription(
                R.id.txt_connecting,
                it
            )
        }
        remoteViews?.setViewVisibility(R.id.locationImg, View.VISIBLE)
        remoteViews?.setOnClickPendingIntent(
            R.id.ic_connection_state,
            createConnectPendingIntent(context, "action_disconnect", null)
        )
        updateWidget(context)
    }

    /**
     * The state icon sends action_disconnect, which onReceive turns into atom.cancel() while the
     * client reports CONNECTING.
     */
    private fun showConnectingView() {
        val layout = if (isNightMode()) {
            R.layout.layout_dark_medium_connection_widget
        } else {
            R.layout.layout_medium_connection_widget
        }
        remoteViews = RemoteViews(context.packageName, layout)
        remoteViews?.setViewVisibility(R.id.rv_not_connected, View.GONE)
        remoteViews?.setViewVisibility(R.id.lv_connected, View.GONE)
        remoteViews?.setViewVisibility(R.id.lv_connecting, View.VISIBLE)
        remoteViews?.setTextViewText(
            R.id.txt_connecting,
            context.getString(R.string.txt_connecting_withDots)
        )
        context.getString(R.string.txt_connecting_withDots)?.let {
            remoteViews?.setContentDescription(
                R.id.txt_connecting,
                it
            )
        }
        // Unlike the disconnecting panel, this hides the location image.
        remoteViews?.setViewVisibility(R.id.locationImg, View.GONE)
        remoteViews?.setOnClickPendingIntent(
            R.id.ic_connection_state,
            createConnectPendingIntent(context, "action_disconnect", null)
        )
        updateWidget(context)
    }

    /**
     * Builds and pushes the connected panel at once, without location details. A background lookup
     * then adds the flag, name, IP and protocol and pushes a second time.
     */
    private fun showConnectedView() {
        val layout = if (isNightMode()) {
            R.layout.layout_dark_medium_connection_widget
        } else {
            R.layout.layout_medium_connection_widget
        }
        remoteViews = RemoteViews(context.packageName, layout)
        remoteViews?.setViewVisibility(R.id.rv_not_connected, View.GONE)
        remoteViews?.setViewVisibility(R.id.lv_connected, View.VISIBLE)
        remoteViews?.setViewVisibility(R.id.lv_connecting, View.GONE)
        remoteViews?.setOnClickPendingIntent(
            R.id.ic_connection_state,
            createConnectPendingIntent(context, "action_disconnect", null)
        )
        // Both the location row and the connected-location row open the same location pending
        // intent.
        remoteViews?.setOnClickPendingIntent(
            R.id.lv_location,
            DashboardWidgetProvider.createLocationPendingIntent(context)
        )
        remoteViews?.setOnClickPendingIntent(
            R.id.lv_connected_location,
            DashboardWidgetProvider.createLocationPendingIntent(context)
        )
        commonMethods.debug("connection protocol ${atom.connectionDetails?.protocol?.name}")
        remoteViews?.setImageViewResource(
            R.id.img_flag_background,
            R.drawable.bg_medium_widget_connected
        )
        // Same steps as connectedLocationCoroutine, started immediately instead of after the 4000
        // ms delay used by the disconnected panel. The lookup runs on IO and the view writes run
        // on main.
        CoroutineScope(dispatcherProvider.io).launch {
            try {
                val recentLocation = recentConnection.selectedLocation?.let { locationRepository.getConnectedLocation(it) }
                recentLocation?.let { location ->
                    CoroutineScope(dispatcherProvider.main).launch {
                        if (remoteViews == null) {
                            remoteViews =
                                RemoteViews(context.packageName, R.layout.layout_small_connection_widget)
                        }
                        var ip =
                            StringHelper.join(context.getString(R.string.lbl_your_vpn_ip), " ", location.ip)
                        remoteViews?.setViewVisibility(R.id.lv_connected_location,View.VISIBLE)
                        setFlagIcon(remoteViews, location, R.id.connected_img_flag)
                        remoteViews?.setTextViewText(R.id.connected_location_name, location.displayName)
                        remoteViews?.setViewVisibility(R.id.tv_ip, View.VISIBLE)
                        remoteViews?.setTextViewText(R.id.tv_ip, ip)
                        remoteViews?.setTextViewText(R.id.tv_desc_protocol, context.getString(R.string.txt_connected_protocol))
                        remoteViews?.setTextViewText(R.id.txt_connected_state, context.getString(R.string.state_connected))
                        remoteViews?.setTextViewText(R.id.tv_connected_protocol,"${VpnUtils.getDialingLabel(atom.connectionDetails)}")
                        updateWidget(context)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // These descriptions go onto the current views before this method's final push, so that
        // first update already carries them.
        context.getString(R.string.txt_connected)?.let {
            remoteViews?.setContentDescription(
                R.id.connected,
                it
            )
        }
        context.getString(R.string.txt_connected)?.let {
            remoteViews?.setContentDescription(
                R.id.connected_img_flag,
                it
            )
        }
        updateWidget(context)
    }

    /**
     * Draws the not-connected panel synchronously, with a connect action and links to the location
     * list. Recent locations and the connected-location block are filled in asynchronously
     * afterwards.
     */
    fun showDisconnectView() {
        val layout = if (isNightMode() == true) {
            R.layout.layout_dark_medium_connection_widget
        } else {
            R.layout.layout_medium_connection_widget
        }
        remoteViews = RemoteViews(context.packageName, layout)

        // The loader works with the views and dependencies as they are at this moment
        val provider = dispatcherProvider
        val repository = locationRepository
        val views = remoteViews
        try {
            // The catch below covers only starting the coroutine; errors inside load() are not
            // caught here.
            CoroutineScope(provider.io).launch {
                MediumWidgetLocationLoader(repository, provider, this@MediumConnectionWidget, views).load()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        remoteViews?.setViewVisibility(R.id.rv_not_connected, View.VISIBLE)
        remoteViews?.setViewVisibility(R.id.lv_connected, View.GONE)
        remoteViews?.setViewVisibility(R.id.lv_connecting, View.GONE)
        remoteViews?.setImageViewResource(R.id.ic_connection_state, R.drawable.ic_not_connected)
        remoteViews?.setTextViewText(
            R.id.title,
            context.getString(R.string.txt_recently_connected)
        )
        val dispIPLocationText = context.getString(R.string.tap_to_connect)
        remoteViews?.setTextViewText(
            R.id.txt_title1,
            dispIPLocationText
        )
        remoteViews?.setTextViewText(
            R.id.txt_all_location,
            context.getString(R.string.txt_all_locations)
        )
        // Tapping the state icon sends action_connect, which onReceive turns into a connection to
        // the stored default location.
        remoteViews?.setOnClickPendingIntent(
            R.id.ic_connection_state,
            createConnectPendingIntent(context, "action_connect", null)
        )

        remoteViews?.setOnClickPendingIntent(
            R.id.lv_all_location,
            DashboardWidgetProvider.createLocationPendingIntent(context)
        )
        remoteViews?.setOnClickPendingIntent(
            R.id.lv_location,
            DashboardWidgetProvider.createLocationPendingIntent(context)
        )


        // Recents are read on IO and the views are changed on main. If there is at least one
        // recent, the connected-location refresh waits 4000 ms on the main looper and then runs
        // on IO. If there are none, both recent slots become INVISIBLE, keeping their space, and
        // the empty label is shown.
        CoroutineScope(dispatcherProvider.main).launch {
            try {
                // A failure in getRecents or in the view updates falls through to the catch. The
                // catch shows the empty label but leaves the recent slots in their current
                // visibility.
                val previous = withContext(dispatcherProvider.io) { locationRepository.getRecents() }
                val items = previous.items

                if (items.isNotEmpty()) {
                    // The items are copied into a new ArrayList before being passed to
                    // RecentLocationListUpdate, so the update gets its own list object.
                    CoroutineScope(dispatcherProvider.main).launch(block = RecentLocationListUpdate(ArrayList(items), this@MediumConnectionWidget, null) as suspend CoroutineScope.() -> Unit)
                    Handler(Looper.getMainLooper()).postDelayed({
                        CoroutineScope(dispatcherProvider.io).launch {
                            connectedLocationCoroutine(this@MediumConnectionWidget, dispatcherProvider)
                        }
                    }, 4000)
                } else {
                    remoteViews?.setViewVisibility(R.id.recent_location_1, View.INVISIBLE)
                    remoteViews?.setViewVisibility(R.id.recent_location_2, View.INVISIBLE)
                    remoteViews?.setTextViewText(
                        R.id.empty_view,
                        context.getText(R.string.label_empty_recents)
                    )
                    remoteViews?.setViewVisibility(R.id.empty_view, View.VISIBLE)
                    updateWidget(context)
                }
            } catch (e: Exception) {
                remoteViews?.setTextViewText(
                    R.id.empty_view,
                    context.getText(R.string.label_empty_recents)
                )
                remoteViews?.setViewVisibility(R.id.empty_view, View.VISIBLE)
                updateWidget(context)
                e.printStackTrace()
            }
        }
        // Pushes the static disconnected panel right away; the coroutines above push again once
        // their data arrives.
        updateWidget(context)
    }


    /**
     * Each client callback first lets the superclass handle it, then redraws with the matching
     * state constant.
     */
    override fun onDisconnected(details: ConnectionDetails?) {
        super.onDisconnected(details)
        showVpnState(SdkState.DISCONNECTED)
    }

    override fun onConnecting(properties: VPNProperties?, configuration: AtomConfiguration?) {
        super.onConnecting(properties, configuration)
        showVpnState(SdkState.CONNECTING)
    }

    /**
     * A null state becomes an empty string, which showVpnState treats as an unmatched state.
     */
    override fun onStateChange(s: String?) {
        showVpnState(s ?: "")
    }

    override fun onConnected(details: ConnectionDetails?) {
        super.onConnected(details)
        showVpnState(SdkState.CONNECTED)
    }

    /**
     * Dependencies are set up before the action is handled, because every branch reads them.
     * super.onReceive runs only after this class has handled the action.
     */
    override fun onReceive(context: Context?, intent: Intent) {

        context?.let { initDependencies(it) }
        when (intent.action.toString()) {

            "action_connect" -> {
                hasNoRunningTasks()
                connectFromWidget(
                    LocationSelection(
                        storage.getDefaultLocation(), true,
                        ItemType.Widget,
                        Screen.None, false
                    )
                )
            }

            "action_disconnect" -> {
                // While connecting, the attempt is cancelled; in any other status disconnect is
                // called.
                if (atom.currentVpnStatus == "CONNECTING") atom.cancel() else atom.disconnect()
            }
            "action_connect_with_location", "ACTION_CONNECT_WITH_SECOND_LOCATION" -> {
                // Both connect-with-location actions need a LocationSelection parcelable under
                // connectParam; intents without it are ignored.
                if (intent.extras!=null && (intent.extras as Bundle)?.get("connectParam") != null) {
                    intent.extras?.getParcelable<LocationSelection>("connectParam")
                        ?.let {
                            connectFromWidget(it)
                        }
                }
            }
            // Update and enable broadcasts redraw from the client's current status string, going
            // through the same delay and branching as the callbacks.
            AppWidgetManager.ACTION_APPWIDGET_UPDATE, AppWidgetManager.ACTION_APPWIDGET_ENABLED -> showVpnState(
                atom.currentVpnStatus
            )
        }
        super.onReceive(context, intent)
    }

    /**
     * Always draws the disconnected panel here, whatever the VPN status is. A later state callback
     * or broadcast replaces it.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        initDependencies(context)
        showDisconnectView()
    }

    /**
     * Passing this provider's ComponentName updates every placed instance of the widget with the
     * same views. Errors are only printed.
     */
    fun updateWidget(context: Context) {
        try {
            val connectionWidget = ComponentName(context, MediumConnectionWidget::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(connectionWidget, remoteViews)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Declares getters for the collaborator types this widget works with; initDependencies reads
     * its fields through ConnectionWidget.Dependencies instead.
     */
    interface WidgetDependencies {
        fun getVpnSettingsStore(): AppState
        fun getGson(): Gson
        fun getVpnClient(): Atom
        fun getDispatcherProvider(): CoroutinesDispatcherProvider
        fun getLocationRepository(): LocationRepository
        fun getPreferenceStore(): EventTracker
        fun getNotificationStore(): NotificationHelper2
        fun getRecentLocationStore(): ConnectionSettings
        fun getAnalyticsTracker(): UserSession
        fun getSwitchServerRepository(): SwitchServerRepository
        fun getIpAddressManager(): IpAddressManager
    }

    companion object {
        const val ZERO = 0
    }
}
