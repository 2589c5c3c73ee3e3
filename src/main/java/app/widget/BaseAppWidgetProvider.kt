/*
 * Acts as a home-screen app widget provider that also listens for VPN state changes and starts
 * connections through ConnectionStrategy.ConnectionHelper. Connect, disconnect and flagged update
 * broadcasts register this object as a listener, and a process-wide map keeps one instance per
 * provider class so onDeleted can unregister it. Callbacks that do work act only when
 * hasNoRunningTasks is true. connectFromWidget either opens the dashboard activity with the
 * selection or cancels, disconnects or starts a connection, depending on account state and the
 * current VPN status. The context field must be assigned before any of these paths read it.
 */
package app.widget

import android.app.ActivityManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import analytics.EventTracker
import app.connection.ConnectionSettings
import app.connection2.ConnectionStrategy
import app.connection3.LocationSelection
import app.connection3.VpnConnectViewModel
import androidx.appcompat.app.AppCompatDelegate
import notification.NotificationHelper2
import app.preferences.AppState
import app.widget2.WidgetUtils
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.VPNProperties
import com.lorrovia.sdk.android.VPNStateListener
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
import com.valtavo.ui.dashboard.DashboardActivity
import javax.inject.Inject
import rating.UserSession

open class DashboardWidgetProvider : AppWidgetProvider(),
    VPNStateListener,
    ConnectionStrategy {
    @Inject lateinit var atom: Atom
    @Inject lateinit var userManager: UserSession
    @Inject lateinit var locationRepository: LocationRepository
    @Inject lateinit var notificationHelper: NotificationHelper2
    @Inject lateinit var storage: AppState

    @Inject lateinit var ipAddressManager: IpAddressManager
    @Inject lateinit var analytics: EventTracker
    @Inject lateinit var dispatcherProvider: CoroutinesDispatcherProvider

    @Inject lateinit var gson: Gson
    @Inject lateinit var recentConnection: ConnectionSettings
    @Inject lateinit var switchServerRepository: SwitchServerRepository

    lateinit var context: Context

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Registered again on each update, on the connect and disconnect actions, and on flagged
        // updates. The SDK keeps the first instance of each provider class, and onDeleted removes
        // that instance.
        registerVpnStateListener()
    }

    private fun registerVpnStateListener() {
        // The key is the runtime class, so each subclass gets its own slot. A later instance of
        // the same class is not stored, but it is still passed to addVPNStateListener on the next
        // line.
        registeredListeners.putIfAbsent(javaClass, this)
        AtomManager.addVPNStateListener(this)
    }

    /**
     * Returns false when the saved night mode is 1 (day), true when it is 2 (night),
     * and otherwise follows the system UI mode configuration.
     */
    fun isNightMode(): Boolean =
        when (AppCompatDelegate.getDefaultNightMode()) {
            1 -> false
            2 -> true
            else -> (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }

    fun setFlagIcon(
        parent: RemoteViews?,
        location: AtomDataManager.Location,
        countryFlagViewId: Int
    ) {
        try {
            // The flag view is made visible before the image is chosen, so if the lookup throws,
            // the view stays visible with whatever image it already had. A null parent makes the
            // whole method do nothing.
            parent?.setViewVisibility(countryFlagViewId, View.VISIBLE)
            parent?.let {
                val countryCode = location.code
                // When no resource is found for the location code, the image falls back to
                // R.drawable.ic_rounded_us.
                val iconResourceId = WidgetUtils.getIconResourceId(context, countryCode)
                it.setImageViewResource(
                    countryFlagViewId,
                    iconResourceId ?: R.drawable.ic_rounded_us
                )
            }
        } catch (
            e: Exception
        ) {
            e.printStackTrace()
        }
    }

    override fun onReceive(
        context: Context?,
        intent: Intent
    ) {
        // A null action becomes the string "null" here, which matches no branch, so only
        // super.onReceive handles it.
        val action: String = intent.action.toString()
        when (action) {
            "action_connect" ->
                registerVpnStateListener()

            "action_disconnect" ->
                registerVpnStateListener()

            "android.appwidget.action.APPWIDGET_UPDATE" -> {
                // A plain update broadcast without this boolean extra does not register the
                // listener from this branch.
                if (intent.getBooleanExtra("android.appwidget.action.APPWIDGET_ADD_ATOM_LISTENER", false)) {
                    registerVpnStateListener()
                }
            }
        }
        // Runs after the custom branches so that AppWidgetProvider still dispatches the standard
        // broadcasts, such as update and delete, to onUpdate and onDeleted. An update carrying
        // widget ids can therefore register the listener both here and again in onUpdate.
        super.onReceive(context, intent)
    }

    fun hasNoRunningTasks(): Boolean {
        val am =
            context.getSystemService(Context.ACTIVITY_SERVICE)
                as ActivityManager
        // The list holds at most two entries and is only counted. For example, one running task
        // gives a size of 1 and a result of false, and an empty list gives true.
        val runningTasks = am.getRunningTasks(2)
        var size = 0
        val iterator: Iterator<*> = runningTasks.iterator()
        while (iterator.hasNext()) {
            ++size
            iterator.next()
        }
        return size < 1
    }

    fun createConnectPendingIntent(
        context: Context,
        action: String,
        params: LocationSelection?
    ): PendingIntent? =
        try {
            // The broadcast is addressed to this provider's own runtime class, so it comes back
            // through onReceive with the given action.
            val intent = Intent(context, this.javaClass)
            intent.action = action
            intent.putExtra("connectParam", params)
            // PendingIntent matching ignores extras, so with request code 0 and
            // FLAG_UPDATE_CURRENT, two calls with the same action share one PendingIntent. The
            // second call's connectParam replaces the first.
            PendingIntent.getBroadcast(
                context,
                0,
                intent,
                if (Build.VERSION.SDK_INT >= Build
                        .VERSION_CODES.S
                ) {
                    // From Android S a mutability flag is required, so FLAG_IMMUTABLE is added
                    // only on those versions.
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        } catch (e: Exception) {
            // Any failure while building the intent yields null instead of propagating.
            null
        }

    override fun onConnecting(
        connectionDetails: VPNProperties?,
        configuration: AtomConfiguration?
    ) {
        // Every callback below that does work is gated the same way. When hasNoRunningTasks is
        // false, the event is ignored here.
        if (hasNoRunningTasks()) {
            notificationHelper.notificationManager.cancel(1000)
            // The server filter is cleared by saving null.
            recentConnection.saveServerFilter(null)
        }
    }

    /**
     * The overloads left empty and final cannot be overridden by subclasses, so only the overloads
     * with details carry behaviour.
     */
    final override fun onConnecting() {
    }

    override fun onConnected(connectionDetails: ConnectionDetails?) {
        if (hasNoRunningTasks()) {
            ConnectionStrategy.ConnectionHelper.recordConnectionDetails(
                this,
                connectionDetails,
                recentConnection,
                userManager,
                dispatcherProvider,
                context,
                notificationHelper,
                notificationHelper,
                analytics
            )
        }
    }

    final override fun onConnected() {
    }

    final override fun onDisconnecting(connectionDetails: ConnectionDetails?) {
    }

    override fun onDisconnected(connectionDetails: ConnectionDetails?) {
        if (hasNoRunningTasks()) {
            ConnectionStrategy.ConnectionHelper.onConnectionResult(
                this,
                locationRepository,
                switchServerRepository,
                recentConnection,
                connectionDetails,
                analytics,
                context,
                notificationHelper,
                atom,
                userManager,
                ipAddressManager
            )
        }
    }

    final override fun onDisconnected(byClient: Boolean) {
    }

    final override fun onUnableToAccessInternet(
        vpnAlwaysOnException: AtomException?,
        connectionDetails: ConnectionDetails?
    ) {
        if (hasNoRunningTasks()) {
            // The exception is only printed, and ping stats are tracked with a null first argument
            // only when details are present.
            vpnAlwaysOnException?.printStackTrace()
            connectionDetails?.let {
                analytics.trackPingStats(null, it)
            }
        }
    }

    final override fun onRedialing(
        vpnAlwaysOnException: AtomException?,
        connectionDetails: ConnectionDetails?
    ) {
        if (hasNoRunningTasks()) {
            vpnAlwaysOnException?.printStackTrace()
            // The cached connected location is cleared before the event is tracked. The error code
            // falls back to -1 when no exception is given.
            locationRepository.clearConnectedLocationCache()
            connectionDetails?.let {
                // Passes false as the second argument, where onDialError passes true for the same
                // call.
                analytics.trackConnectionEvent(
                    it,
                    false,
                    vpnAlwaysOnException?.errorCode ?: -1,
                    vpnAlwaysOnException
                )
            }
        }
    }

    final override fun onDialError(
        vpnAlwaysOnException: AtomException?,
        connectionDetails: ConnectionDetails?
    ) {
        if (hasNoRunningTasks()) {
            // The error is handed to the helper first, and the analytics event is recorded
            // afterwards and only when connection details are non-null.
            ConnectionStrategy.ConnectionHelper.onConnectionError(
                this,
                vpnAlwaysOnException,
                locationRepository,
                switchServerRepository,
                recentConnection,
                atom,
                userManager,
                ipAddressManager
            )
            connectionDetails?.let {
                analytics.trackConnectionEvent(
                    it,
                    true,
                    vpnAlwaysOnException?.errorCode ?: -1,
                    vpnAlwaysOnException
                )
            }
        }
    }

    final override fun onPacketsTransmitted(
        packetsIn: String?,
        packetsOut: String?,
        lastPacketReceiveTime: String?,
        lastPacketTransmitTime: String?
    ) {
    }

    final override fun onDeleted(
        context: Context?,
        appWidgetIds: IntArray?
    ) {
        super.onDeleted(context, appWidgetIds)
        // The stored instance may not be this one, so both it and this are unregistered. Because
        // the map slot is emptied, the next registerVpnStateListener stores whichever instance
        // calls it first.
        registeredListeners.remove(javaClass)?.let { AtomManager.removeVPNStateListener(it) }
        AtomManager.removeVPNStateListener(this)
    }

    // ********************** ConnectionStrategy implementation **********************

    final override fun connectToLocation(
        location: AtomDataManager.Location,
        connectWith: ItemType,
        manualConnection: Boolean,
        screen: Screen,
        connectionSettings: ConnectionSettings,
        gson: Gson,
        appState: AppState,
        locationRepository: LocationRepository,
        atom: Atom,
        analytics: EventTracker,
        switchServerRepository: SwitchServerRepository,
        dispatcherProvider: CoroutinesDispatcherProvider
    ) {
        // Each ConnectionStrategy override forwards its arguments unchanged to the matching
        // ConnectionHelper function, ignoring this object's injected fields.
        ConnectionStrategy.ConnectionHelper.prepareLocationConnection(
            location,
            connectWith,
            manualConnection,
            screen,
            connectionSettings,
            gson,
            appState,
            locationRepository,
            atom,
            analytics,
            switchServerRepository,
            dispatcherProvider
        )
    }

    final override fun connectWithoutLocation(
        connectWith: ItemType,
        manualConnection: Boolean,
        screen: Screen,
        atom: Atom,
        appState: AppState,
        connectionSettings: ConnectionSettings,
        eventTracker: EventTracker
    ) {
        ConnectionStrategy.ConnectionHelper.connectSmartConnect(
            connectWith,
            manualConnection,
            screen,
            atom,
            appState,
            connectionSettings,
            eventTracker
        )
    }

    final override fun checkDisconnectedIp(
        atom: Atom,
        userSession: UserSession,
        ipAddressManager: IpAddressManager
    ) {
        // Uses only the values passed in, not the injected atom, userManager or ipAddressManager
        // fields.
        ConnectionStrategy.ConnectionHelper.fetchIpIfDisconnected(atom, userSession, ipAddressManager)
    }

    final override fun handleConnectionDetails(
        connectionDetails: ConnectionDetails?,
        connectionSettings: ConnectionSettings,
        userSession: UserSession,
        dispatcherProvider: CoroutinesDispatcherProvider
    ) {
        ConnectionStrategy.ConnectionHelper.updateNasIdentifier(
            connectionDetails,
            connectionSettings,
            userSession,
            dispatcherProvider
        )
    }

    fun connectFromWidget(selection: LocationSelection) {
        // Set before any check, so the location carries the interface string even when the
        // selection is handed to the activity.
        selection.location?.connectionType = selection.selectedInterface.toString()
        // Reset on every call, including calls that end up opening the activity.
        VpnConnectViewModel.connectionAborted = false
        // Any of the three account states sends the selection to the dashboard activity without
        // touching the VPN.
        if (userManager.isUnpaid() ||
            userManager.isDisabled() ||
            userManager.isExpired()
        ) {
            startConnectActivity(context, selection)
            return
        }
        // The same hand-off happens when registration or a password is missing, the VPN service is
        // not prepared for the context, or always-on VPN is active.
        if (!userManager.isRegistered() || userManager.isPasswordMissing() ||
            !atom.isVPNServicePrepared(context) || atom.isVpnAlwaysOn()
        ) {
            startConnectActivity(context, selection)
            return
        }
        // Set only after both gates pass, while the helper calls below receive false as their
        // manual-connection argument.
        recentConnection.manualConnection = true
        val location = selection.location
        val connectWith: ItemType = selection.selectedInterface
        val currentVpnStatus = atom.currentVpnStatus
        // The status is read once into a local. Any value other than "CONNECTED", "CONNECTING" or
        // "DISCONNECTED" leaves the VPN untouched.
        if (currentVpnStatus == "CONNECTED" || currentVpnStatus == "CONNECTING") {
            // A call while connecting cancels, and a call while connected disconnects. In neither
            // case is the new selection connected.
            if (currentVpnStatus == "CONNECTING") {
                atom.cancel()
            } else {
                atom.disconnect()
            }
        } else if (currentVpnStatus == "DISCONNECTED") {
            // Without a location, a smart connection is started. Otherwise that location is
            // prepared. Both use Screen.None and the injected fields.
            if (location == null) {
                ConnectionStrategy.ConnectionHelper.connectSmart(
                    this,
                    connectWith,
                    false,
                    Screen.None,
                    recentConnection,
                    gson,
                    storage,
                    locationRepository,
                    atom,
                    analytics,
                    switchServerRepository,
                    dispatcherProvider
                )
            } else {
                ConnectionStrategy.ConnectionHelper.prepareLocationConnection(
                    location,
                    connectWith,
                    false,
                    Screen.None,
                    recentConnection,
                    gson,
                    storage,
                    locationRepository,
                    atom,
                    analytics,
                    switchServerRepository,
                    dispatcherProvider
                )
            }
        }
    }

    companion object {
        /**
         * Shared by all instances in the process, with at most one entry per provider class. It
         * lets onDeleted unregister the stored instance even when a different instance receives
         * the delete.
         */
        private val registeredListeners = HashMap<Class<*>, DashboardWidgetProvider>()

        @JvmStatic
        fun startConnectActivity(context: Context, param: LocationSelection) {
            val intent = Intent(context, DashboardActivity::class.java)
            intent.putExtra("reconnect", param)
            intent.action = "action_connect_using_params"
            // NEW_TASK is needed because the context may not be an activity, as when it is the
            // widget's context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun createLocationPendingIntent(context: Context): PendingIntent {
            val intent = Intent(context, DashboardActivity::class.java)
            intent.action = "action_navigate_to_location"

            // The intent is the same on every call and the request code is 0, so each call returns
            // the same PendingIntent. The flags are 0 before Android S and FLAG_IMMUTABLE from S
            // on.
            return PendingIntent.getActivity(
                context,
                0,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
            )
        }
    }
}
