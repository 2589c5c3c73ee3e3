/*
 * Drives a VPN connect request from the UI through account, network, permission and protocol
 * checks to one of several connection helpers, reporting each outcome to observers as a one-shot
 * ConnectionState or AccountSelection event. startConnection is the main entry: it gates on
 * network and account state, records the initiated location, fills the protocol fallback queue and
 * then either calls connect directly or runs a HandleConnectionJob. connect picks a path by
 * home-view flag, VPN status and location type, and checks the selected protocol against the
 * location's supported protocols. Most paths that start a connection also arm a shared 30-second
 * timeout. fetchWireGuardConfiguration attaches a WireGuard or OpenVPN configuration to a
 * dedicated location before connecting.
 */
package app.connection3

import android.content.Context
import analytics.EventTracker
import analytics2.AppEvent
import app.connection.ConnectionSettings
import app.connection.ContextHolder
import app.connection2.ConnectionStrategy
import app.preferences.AppState
import app.util2.NetworkStateChecker
import app.widget2.SingleEventLiveData
import com.lorrovia.sdk.android.ConnectionDetails
import com.google.gson.Gson
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.Atom
import com.valtavo.core.atom.bpc.AtomDataManager.Location
import com.valtavo.core.atom.bpc.AtomDataManager.LocationType
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.analytics.Screen
import com.valtavo.core.data.authenticate.fusionauth.AuthRepository
import com.valtavo.core.data.error.ErrorRepository
import com.valtavo.core.data.inventory.FilterType
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.core.data.inventory.LocationRepository
import com.valtavo.core.data.ipaddress.IpAddressManager
import com.valtavo.core.data.switchserver.SwitchServerRepository
import com.valtavo.core.data.wireguardconfiguration.WireGuardConfigurationRepository
import com.valtavo.core.model.UserConfiguration
import com.valtavo.core.model.WireGuardConfiguration
import com.valtavo.ui.dashboard.ui.home.HomeViewModel
import com.valtavo.ui.locations.ui.search.SearchViewModel
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import rating.UserSession
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import app.connection2.ConnectionStrategy.ConnectionHelper.connectSmart
import app.connection2.ConnectionStrategy.ConnectionHelper.connectSmartConnect
import app.connection2.ConnectionStrategy.ConnectionHelper.fetchIpIfDisconnected
import app.connection2.ConnectionStrategy.ConnectionHelper.prepareLocationConnection
import app.connection2.ConnectionStrategy.ConnectionHelper.updateNasIdentifier

/**
 * Fronts the ConnectionStrategy helpers with the view model's own injected collaborators, so the
 * overrides below simply forward their parameters. The class is open, and its dependencies are
 * open vals, so subclasses can override them. authRepository is a plain constructor parameter and
 * is not kept as a property.
 */
open class VpnConnectViewModel(
    open val context: Context,
    open val gson: Gson,
    open val analytics: EventTracker,
    open val atom: Atom,
    open val dispatcherProvider: CoroutinesDispatcherProvider,
    authRepository: AuthRepository,
    open val errorRepository: ErrorRepository,
    open val locationRepository: LocationRepository,
    open val switchServerRepository: SwitchServerRepository,
    open val wireguardRepository: WireGuardConfigurationRepository,
    open val networkHandler: ContextHolder,
    open val recentConnection: ConnectionSettings,
    open val persistenceStorage: AppState,
    open val userManager: UserSession
) : ViewModel(), ConnectionStrategy {

    /**
     * Holds state shared by every instance of this view model, so the timeout timer, the pending
     * callback and the abort flag survive one view model being cleared while another is in use.
     */
    companion object {
        /**
         * Holds at most one connection-timeout timer across all instances, because
         * startConnectionTimeout cancels any earlier one before creating its own.
         */
        private var reconnectTimer: Timer? = null
        /**
         * Notified from the timer's background thread when a connection is still in the
         * "CONNECTING" state after the timeout.
         */
        var pendingCallback: ConnectionDisconnectedListener? = null
        /**
         * Reset to false at the start of every startConnection call.
         */
        var connectionAborted = false
    }

    /**
     * Remembers the timer this instance created, so onCleared cancels the shared timer only while
     * it is still the one this instance started.
     */
    private var ownTimer: Timer? = null

    /**
     * Carries the PasswordMissing selection that startConnection emits for a registered user
     * without a password.
     */
    private val loggedInEvents = SingleEventLiveData<AccountSelection>()
    val loggedInEventsView = loggedInEvents
    /**
     * Carries every connection outcome the UI reacts to, from errors to permission requests to the
     * Connecting state.
     */
    private val uiEvents = SingleEventLiveData<ConnectionState>()
    val uiEventsView = uiEvents

    private val servers = SingleEventLiveData<Any>()

    /**
     * Receives true from checkSession only when the session is usable and the grace-period
     * condition is met.
     */
    private val sessionValidEvents = SingleEventLiveData<Boolean>()
    val sessionValidEventsView: MutableLiveData<Boolean> = sessionValidEvents
    val userConfigLive = MutableLiveData<UserConfiguration>()
    val networkAvailableLive = MutableLiveData<Boolean>()
    /**
     * Cleared by startConnectionTimeout and included in the troubleshooting event that
     * sendVpnEvent tracks.
     */
    @JvmField var unableToConnectEvent: AppEvent.UnableToConnectEvent? = null
    /**
     * Read from persisted settings on every access, so a change made elsewhere shows up on the
     * next read.
     */
    val protocol: String
        get() = persistenceStorage.protocol
    /**
     * Protocols left to try after the selected one; startConnection fills it only when it is
     * empty.
     */
    val protocolQueue: ArrayList<String>
        get() = locationRepository.protocolQueue

    /**
     * Writes straight into the location repository, where the connection helpers can read it.
     */
    fun setConnectingLocation(location: Location?) {
        locationRepository.connectingLocation = location
    }


    val isConnectToFallbackEnabled: Boolean
        get() = persistenceStorage.isConnectToFallbackEnabled
    val connectionDetails: ConnectionDetails
        get() = atom.connectionDetails
    val currentVpnStatus: String
        get() = atom.currentVpnStatus

    /**
     * Reads back the location stored by setInitiatedLocation, so in startConnection it reflects
     * connectParams.location once that call has run.
     */
    val currentLocation: Location?
        get() = persistenceStorage.initiatedLocation

    /**
     * Only the first entry of filteredItems is checked. [true, false, true] gives ["P2P"], while
     * [false, true] and an empty list give [].
     */
    val filterNames: ArrayList<String>
        get() {
            val item = ArrayList<String>()
            var index =
                0
            for (i in locationRepository.filteredItems) {
                if (i && index == 0) {
                    item.add(FilterType.P2P.toString())
                }
                index++
            }
            return item
        }


    /**
     * Connected triggers the unpaid check and discards its Boolean result. ConnectionFailed asks
     * the user to log in again, using postValue so the event may arrive from a background thread.
     */
    fun onEvent(event: ConnectionResult) {
        when (event) {
            is ConnectionResult.Connected -> {
                checkPaymentStatus()
            }
            is ConnectionResult.ConnectionFailed -> {
                uiEvents.postValue(ConnectionState.ErrorState.ReloginRequired(event.reason))
            }
        }
    }

    /**
     * Arms a one-shot 30-second check (30000 ms) that fires pendingCallback only if the VPN is
     * still "CONNECTING" by then. A second call within the 30 seconds cancels the first timer, so
     * only the latest request can time out.
     */
    fun startConnectionTimeout() {
        unableToConnectEvent = null
        reconnectTimer?.cancel()
        reconnectTimer = null
        // A fresh Timer is needed because a cancelled java.util.Timer cannot schedule new tasks.
        reconnectTimer = Timer()
        // Records ownership before scheduling, so onCleared can tell whether a later instance has
        // replaced this timer.
        ownTimer = reconnectTimer
        reconnectTimer!!.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the Timer's own thread and reads the status at that moment, so a
                // connection that finished or failed within 30 seconds fires no callback.
                if (atom.currentVpnStatus == "CONNECTING") {
                    pendingCallback?.onConnectionTimeout()
                }
            }
        }, 30000)
    }

    /**
     * Leaves the shared timer running when another instance replaced it after this one armed it,
     * so clearing an old screen does not stop a newer connection's timeout.
     */
    override fun onCleared() {
        if (reconnectTimer != null && reconnectTimer === ownTimer) {
            reconnectTimer?.cancel()
            reconnectTimer = null
        }
        ownTimer = null
        super.onCleared()
    }

    /**
     * Sends the current VPN status and the last unableToConnectEvent along with the caller's
     * action, text and error code. The event is null if startConnectionTimeout ran after it was
     * last set.
     */
    fun sendVpnEvent(errorCode: Int, action: String, text: String?) {
        analytics.analytics.track(
            AppEvent.StartTroubleshootEvent(
                action,
                currentVpnStatus,
                unableToConnectEvent,
                text,
                errorCode
            )
        )
    }


    /**
     * Forwards to the shared helper; this override and the three below add no logic of their own.
     */
    override fun checkDisconnectedIp(
        atom: Atom,
        userManager: UserSession,
        ipAddressManager: IpAddressManager
    ) {
        fetchIpIfDisconnected(atom, userManager, ipAddressManager)
    }

    override fun handleConnectionDetails(
        connectionDetails: ConnectionDetails?,
        nasIdentifier: ConnectionSettings,
        userManager: UserSession,
        dispatcherProvider: CoroutinesDispatcherProvider
    ) {
        updateNasIdentifier(connectionDetails,nasIdentifier, userManager, dispatcherProvider)
    }

    /**
     * Takes every collaborator as a parameter, unlike the four-argument connectToLocation overload
     * further down, which uses this instance's fields.
     */
    override fun connectToLocation(
        location: Location,
        locationType: ItemType,
        isReconnect: Boolean,
        currentScreen: Screen,
        nasIdentifier: ConnectionSettings,
        gson: Gson,
        persistenceStorage: AppState,
        locationRepository: LocationRepository,
        atom: Atom,
        analytics: EventTracker,
        switchServerRepository: SwitchServerRepository,
        dispatcherProvider: CoroutinesDispatcherProvider
    ) {
        prepareLocationConnection(
            location,
            locationType,
            isReconnect,
            currentScreen,
            nasIdentifier,
            gson,
            persistenceStorage,
            locationRepository,
            atom,
            analytics,
            switchServerRepository,
            dispatcherProvider
        )
    }

    override fun connectWithoutLocation(
        locationType: ItemType,
        isReconnect: Boolean,
        currentScreen: Screen,
        atom: Atom,
        persistenceStorage: AppState,
        nasIdentifier: ConnectionSettings,
        analytics: EventTracker
    ) {
        connectSmartConnect(
            locationType,
            isReconnect,
            currentScreen,
            atom,
            persistenceStorage,
            nasIdentifier,
            analytics
        )
    }

    /**
     * An expired session reports the error with "login" and never sends true. A disabled, unexpired session sends nothing at all.
     */
    fun checkSession() {
        // isExpired is called twice, so a session that expires between the two calls gets neither
        // the error nor true.
        val session = userManager
        if (session.isExpired()) {
            uiEvents.setValue(
                ConnectionState.ErrorState.ErrorCode(
                    R.string.error_session_expired,
                    "login"
                )
            )
        }
        if (!session.isExpired() && !session.isDisabled()) {
            // With the grace-period banner already visible, true is sent even if the user has a
            // grace period. Without a grace period, true is sent either way.
            if (persistenceStorage.isGracePeriodVisible || !userManager.hasGracePeriod()) {
                sessionValidEvents.postValue(true)
            }
        }
    }

    /**
     * Reports the unpaid error only while no connection status value is stored; the return value
     * is isUnpaid whether or not an error was emitted.
     */
    fun checkPaymentStatus(): Boolean {
        val isUnpaid = userManager.isUnpaid()
        if (isUnpaid && persistenceStorage.connectionStatus?.value.isNullOrEmpty()) {
            uiEvents.setValue(
                ConnectionState.ErrorState.ErrorCode(
                    R.string.desc_user_unpaid,
                    "login"
                )
            )
        }
        return isUnpaid
    }

    /**
     * The checks run in a fixed order, each ending the call with a single error: network, unpaid,
     * disabled, expired, then registration. For example, an unpaid and expired user sees only the
     * unpaid message. The uiEvents.setValue calls here require the main thread.
     */
    fun startConnection(connectParams: LocationSelection) {
        // Stamps the chosen interface onto the location; the direct-connect test below compares
        // this value with ItemType.Reconnect.
        connectParams.location?.connectionType = connectParams.selectedInterface.toString()
        connectionAborted = false
        if (!NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            uiEvents.setValue(
                ConnectionState.ErrorState.ErrorCode(
                    R.string.failure_network_connection
                )
            )
            return
        }
        if (userManager.isUnpaid()) {
            uiEvents.setValue(
                ConnectionState.ErrorState.ErrorCode(
                    R.string.desc_user_unpaid
                )
            )
            return
        }
        if (userManager.isDisabled()) {
            uiEvents.setValue(
                ConnectionState.ErrorState.ErrorCode(
                    R.string.error_account_disabled
                )
            )
            return
        }
        if (userManager.isExpired()) {
            uiEvents.setValue(
                ConnectionState.ErrorState.ErrorCode(
                    R.string.error_session_expired
                )
            )
            return
        }
        // A registered user without a password gets a PasswordMissing event, or nothing if
        // getRegisteredUser returns null. In both cases the call stops there.
        if (userManager.isRegistered()) {
            if (userManager.isPasswordMissing()) {
                val registeredUser = userManager.getRegisteredUser()
                if (registeredUser != null) {
                    loggedInEvents.setValue(
                        AccountSelection.PasswordMissing(
                            registeredUser
                        )
                    )
                }
                return
            }
            // Asks for permission when the VPN service is not prepared, and also whenever an
            // always-on VPN is active. Nothing is connected in either case.
            if (!atom.isVPNServicePrepared(context) || atom.isVpnAlwaysOn()) {
                uiEvents.postValue(ConnectionState.PermissionRequired)
                return
            }
            // Must run before the queue step below, because currentLocation reads back this stored
            // location.
            connectParams.location.also { persistenceStorage.setInitiatedLocation(it) }
            // Without a queued fallback, queue the remaining protocols of the dedicated location
            if (protocolQueue.isEmpty()) {
                // Removes the active protocol from the location's own list in place and queues the
                // rest. Example: supported ["WireGuard","TCP","UDP"] with protocol "WireGuard"
                // gives the queue ["TCP","UDP"]. A null list leaves the queue empty.
                if (currentLocation?.locationType == LocationType.DedicatedVPS) {
                    val supportedProtocol = currentLocation?.server?.supportedProtocols
                    supportedProtocol?.remove(protocol)
                    if (supportedProtocol != null) locationRepository.setProtocolQueue(
                        supportedProtocol
                    )
                } else if (currentLocation?.locationType == LocationType.DedicatedIP) {
                    val supportedProtocol =
                        currentLocation?.dedicatedIpDetails?.supportedProtocols
                    supportedProtocol?.remove(protocol)
                    if (supportedProtocol != null) locationRepository.setProtocolQueue(
                        supportedProtocol
                    )
                }
            }
            val location: Location? = connectParams.location
            // Only a COC request that is not a reconnect, for a dedicated location, with WireGuard
            // as the selected protocol, skips the job and goes straight to connect. Every other
            // case, including a null location, runs HandleConnectionJob.
            if (connectParams.isCoc &&
                location?.connectionType != ItemType.Reconnect.toString() &&
                location?.locationType == LocationType.DedicatedVPS && protocol == "WireGuard"
            ) {
                connect(connectParams)
            } else if (connectParams.isCoc &&
                location?.connectionType != ItemType.Reconnect.toString() &&
                location?.locationType == LocationType.DedicatedIP && protocol == "WireGuard"
            ) {
                connect(connectParams)
            } else {
                // The job runs inside viewModelScope, so clearing the view model cancels it.
                viewModelScope.launch {
                    val connectionJob =
                        HandleConnectionJob(this@VpnConnectViewModel, connectParams)
                    connectionJob.run(this)
                }
            }
        } else {
            uiEvents.setValue(
                ConnectionState.ErrorState.ErrorCode(
                    R.string.error_user_not_logged_in
                )
            )
        }
    }

    /**
     * Starts the connection through the shared helper with this instance's own collaborators and
     * then arms the timeout. The caller's coc flag is passed in the helper's isReconnect position.
     */
    fun connectNow(
        locationMonitor: Location,
        screen: Screen,
        item: ItemType,
        coc: Boolean
    ) {
        prepareLocationConnection(
            locationMonitor,
            item,
            coc,
            screen,
            recentConnection,
            gson,
            persistenceStorage,
            locationRepository,
            atom,
            analytics,
            switchServerRepository,
            dispatcherProvider
        )

        startConnectionTimeout()
    }

    /**
     * A locked location only reports LocationRestricted, without connecting or arming the timeout.
     * Otherwise it behaves like connectNow.
     */
    fun connectToLocation(
        location: Location,
        currentScreen: Screen,
        locationType: ItemType,
        isCOC: Boolean
    ) {
        if (location.lock) {
            uiEvents.setValue(
                ConnectionState.ErrorState.LocationRestricted(
                    location.name,
                    location.locationType.toString()
                )
            )
            return
        }

        prepareLocationConnection(
            location,
            locationType,
            isCOC,
            currentScreen,
            recentConnection,
            gson,
            persistenceStorage,
            locationRepository,
            atom,
            analytics,
            switchServerRepository,
            dispatcherProvider
        )


        startConnectionTimeout()
    }

    /**
     * Returns null without suspending and without invoking callback when there is no registered
     * user or the dns string is null. Otherwise it suspends until GenerateWireGuardConfig, running
     * on the IO dispatcher, resumes the continuation it receives. The callback is handed on to
     * that object and is not called here.
     */
    private suspend fun requestWireGuardConfiguration(
        location: String?,
        connectionType: String,
        callback: (Boolean) -> Unit
    ): WireGuardConfiguration? {
        return userManager.getRegisteredUser()?.let {
            // The dns string arrives as location and is passed to GenerateWireGuardConfig under
            // the name locationPublicKey.
            location?.let { locationPublicKey ->
                suspendCancellableCoroutine<WireGuardConfiguration?> { continuation ->
                    viewModelScope.launch(dispatcherProvider.io) {
                        GenerateWireGuardConfig(
                            this@VpnConnectViewModel, it,
                            locationPublicKey,
                            connectionType,
                            continuation,
                            callback
                        ).run()
                    }
                }
            }
        }
    }

    /**
     * Attaches a connection configuration to a dedicated location according to the stored
     * protocol. On a WireGuard match the result of the suspended request is stored on the
     * location, and callback is left to GenerateWireGuardConfig. Every other path calls
     * callback(false) itself, including a null location and non-dedicated types.
     */
    suspend fun fetchWireGuardConfiguration(
        location: Location?,
        callback: (Boolean) -> Unit
    ) {
        val protocol = persistenceStorage.protocol
        val isWGProtocol = protocol == "WireGuard"
        // "UDP" and "TCP" are both treated as OpenVPN, and "IKEV" is tested on its own.
        val isOVPNProtocol = (protocol == "UDP" || protocol == "TCP")
        val isIKEV2Protocol = (protocol == "IKEV")

        if (location == null) {
            callback(false)
            return
        }
        when (location.locationType) {
            LocationType.DedicatedVPS -> {
                // The stored protocol or the server's dialed protocol can select the branch.
                // Example: stored "TCP" with dialedProtocols "WireGuard" still takes the WireGuard
                // branch, because that branch is tested first.
                if (isWGProtocol || location.server?.dialedProtocols == "WireGuard") {
                    // Tracks the start before the request, with missing server fields sent as
                    // empty strings and "Gateway" as the connection kind.
                    analytics.trackConnectionStart(
                        location.displayName,
                        location.server?.dns ?: "",
                        location.server?.ip ?: "",
                        location.server?.dialedProtocols ?: "",
                        "Gateway",
                        protocol
                    )

                    val wireguardConfig =
                        requestWireGuardConfiguration(
                            location.server?.dns,
                            "Gateway",
                            callback
                        )
                    // Can store null when requestWireGuardConfiguration returned without
                    // suspending.
                    location.wireGuardConfiguration = wireguardConfig
                } else if (isOVPNProtocol || location.server?.dialedProtocols in listOf("UDP", "TCP")) {
                    // Both the OpenVPN and the IKEV branches copy the stored ovpn configuration
                    // onto the location and report false.
                    location.oVpnConfiguration = persistenceStorage.ovpnConfiguration
                    callback(false)
                    return
                } else if (isIKEV2Protocol || location.server?.dialedProtocols == "IKEV") {
                    location.oVpnConfiguration = persistenceStorage.ovpnConfiguration
                    callback(false)
                    return
                } else {
                    callback(false)
                }
            }
            LocationType.DedicatedIP -> {
                // Mirrors the dedicated-server branch, but reads dedicatedIpDetails and sends
                // "DedicatedIP" for analytics and "DedicatedIp" for the configuration request.
                if (isWGProtocol || location.dedicatedIpDetails?.dialedProtocols == "WireGuard") {
                    analytics.trackConnectionStart(
                        location.displayName,
                        location.dedicatedIpDetails?.dns ?: "",
                        location.dedicatedIpDetails?.ip ?: "",
                        location.dedicatedIpDetails?.dialedProtocols ?: "",
                        "DedicatedIP",
                        protocol
                    )

                    val wireguardConfig =
                        requestWireGuardConfiguration(
                            location.dedicatedIpDetails?.dns,
                            "DedicatedIp",
                            callback
                        )
                    location.wireGuardConfiguration = wireguardConfig
                    return
                } else if (isOVPNProtocol || location.dedicatedIpDetails?.dialedProtocols in listOf("UDP", "TCP")) {
                    location.oVpnConfiguration = persistenceStorage.ovpnConfiguration
                    callback(false)
                    return
                } else if (isIKEV2Protocol || location.dedicatedIpDetails?.dialedProtocols == "IKEV") {
                    location.oVpnConfiguration = persistenceStorage.ovpnConfiguration
                    callback(false)
                    return
                } else {
                    callback(false)
                }
            }

            else -> {
                callback(false)
            }
        }
        return
    }

    /**
     * Marks the attempt as manual before any branch, so even calls that end in an error or a
     * switch request leave manualConnection set.
     */
    fun connect(connectParams: LocationSelection) {
        recentConnection.manualConnection = true
        // A home-view COC request with a location connects at once, before the VPN status is
        // looked at.
        if (connectParams.isHomeView) {
            val location = connectParams.location
            val locationType = connectParams.selectedInterface
            val isCOC = connectParams.isCoc

            if (isCOC && location != null) {
                connectToLocation(location, connectParams.selectedScreen, locationType, isCOC)
                return
            }


            // Only "DISCONNECTED" and "CONNECTED" are handled here. Any other status, such as
            // "CONNECTING", makes a home-view request do nothing beyond setting manualConnection.
            when (atom.currentVpnStatus) {
                "DISCONNECTED" -> {
                    // With no location, the helper chooses the server, and then the timeout is
                    // armed.
                    if (location == null) {
                        connectSmart(
                            this, connectParams.selectedInterface,
                            connectParams.isCoc,
                            connectParams.selectedScreen,
                            recentConnection,
                            gson,
                            persistenceStorage,
                            locationRepository,
                            atom,
                            analytics,
                            switchServerRepository,
                            dispatcherProvider
                        )
                        startConnectionTimeout()
                    } else {
                        if (location.locationType == LocationType.DedicatedVPS) {
                            // The location's own protocol list is extended in place, so each pass
                            // through this branch adds another "Automatic" entry.
                            var supportedProtocol = location.server?.supportedProtocols
                            val protocol = persistenceStorage.protocol
                            if (supportedProtocol != null) {
                                // "Automatic" is added only to a non-empty list, so it is accepted
                                // only when the location supports something. Example:
                                // ["WireGuard","TCP"] becomes ["Automatic","TCP","WireGuard"]
                                // after sorting.
                                if (supportedProtocol.isNotEmpty()) {
                                    supportedProtocol.add("Automatic")
                                    supportedProtocol.sort()
                                }
                                // An unsupported protocol, such as "IKEV" with ["TCP"], skips to
                                // the final LocationSwitchRequest. "Automatic" with an empty list
                                // falls through to ProtocolsUnavailable.
                                if (protocol == "Automatic" || supportedProtocol.contains(
                                        protocol
                                    )
                                ) {
                                    if (supportedProtocol.contains(protocol)) {
                                        // This branch is reached only under "DISCONNECTED", so
                                        // this status test always passes and connectNow runs.
                                        if (atom.currentVpnStatus == "DISCONNECTED" || connectParams.isCoc) {
                                            uiEvents.setValue(ConnectionState.Connecting)
                                            connectNow(
                                                location,
                                                connectParams.selectedScreen,
                                                connectParams.selectedInterface,
                                                connectParams.isCoc
                                            )
                                        }
                                    } else if (supportedProtocol.isEmpty()) {
                                        // Only an empty list with "Automatic" selected gets here,
                                        // and the message names the gateway location kind.
                                        val error =
                                            context.getString(R.string.gateways)
                                        uiEvents.postValue(
                                            ConnectionState.ProtocolsUnavailable(
                                                error
                                            )
                                        )
                                    } else {
                                        uiEvents.postValue(
                                            ConnectionState.LocationSwitchRequest(
                                                connectParams.selectedInterface,
                                                location,
                                                connectParams.selectedScreen
                                            )
                                        )
                                    }
                                } else {
                                    uiEvents.postValue(
                                        ConnectionState.LocationSwitchRequest(
                                            connectParams.selectedInterface,
                                            location,
                                            connectParams.selectedScreen
                                        )
                                    )
                                }
                            }
                        } else if (location.locationType == LocationType.DedicatedIP) {
                            var supportedProtocol =
                                location.dedicatedIpDetails?.supportedProtocols
                            val protocol = persistenceStorage.protocol
                            if (supportedProtocol != null) {
                                if (supportedProtocol.isNotEmpty()) {
                                    supportedProtocol.add("Automatic")
                                    supportedProtocol.sort()
                                }
                                // Dedicated IPs use the same protocol test as dedicated servers,
                                // with one extra WireGuard rule checked first.
                                if (protocol == "Automatic" || supportedProtocol.contains(
                                        protocol
                                    )
                                ) {
                                    // WireGuard on a dedicated IP whose fallback flag is
                                    // explicitly false, and whose provisionType differs from the
                                    // single literal checked, asks for a location switch. A null
                                    // fallback flag does not trigger this rule.
                                    if (location.dedicatedIpDetails?.provisionType != "vultr" && location.dedicatedIpDetails?.isFallBackEnable == false && protocol == "WireGuard") {
                                        uiEvents.postValue(
                                            ConnectionState.LocationSwitchRequest(
                                                connectParams.selectedInterface,
                                                location,
                                                connectParams.selectedScreen
                                            )
                                        )
                                    } else {
                                        if (supportedProtocol.contains(protocol)) {
                                            if (atom.currentVpnStatus == "DISCONNECTED" || connectParams.isCoc) {
                                                uiEvents.setValue(ConnectionState.Connecting)
                                                connectNow(
                                                    location,
                                                    connectParams.selectedScreen,
                                                    connectParams.selectedInterface,
                                                    connectParams.isCoc
                                                )
                                            }
                                        } else if (supportedProtocol!!.isEmpty()) {
                                            val error =
                                                context.getString(R.string.title_dedicated_ip)
                                            uiEvents.postValue(
                                                ConnectionState.ProtocolsUnavailable(
                                                    error
                                                )
                                            )
                                        } else {
                                            uiEvents.postValue(
                                                ConnectionState.LocationSwitchRequest(
                                                    connectParams.selectedInterface,
                                                    location,
                                                    connectParams.selectedScreen
                                                )
                                            )
                                        }
                                    }
                                } else {
                                    uiEvents.postValue(
                                        ConnectionState.LocationSwitchRequest(
                                            connectParams.selectedInterface,
                                            location,
                                            connectParams.selectedScreen
                                        )
                                    )
                                }
                            }
                        } else {
                            // Non-dedicated locations skip the protocol checks and connect
                            // directly, unless they are locked.
                            connectToLocation(
                                location,
                                connectParams.selectedScreen,
                                connectParams.selectedInterface,
                                connectParams.isCoc
                            )
                        }
                    }
                }
                "CONNECTED" -> {
                    // Stops the shared timeout so a disconnect is not later reported as a
                    // connection timeout.
                    reconnectTimer?.cancel()
                    reconnectTimer = null
                    if (atom.currentVpnStatus == "CONNECTING") {
                        atom.cancel()
                    } else {
                        atom.disconnect()
                    }
                }
            }
        } else {
            // Outside the home view the dedicated checks run whatever the VPN status. Instead of
            // doing nothing, a busy VPN gets a SwitchLocationState request.
            val location = connectParams.location
            if (location != null && location.locationType == LocationType.DedicatedIP) {
                var supportedProtocol =
                    location.dedicatedIpDetails?.supportedProtocols
                val protocol = persistenceStorage.protocol
                if (supportedProtocol != null) {
                    if (supportedProtocol.isNotEmpty()) {
                        supportedProtocol.add("Automatic")
                        supportedProtocol.sort()
                    }
                    if (protocol == "Automatic" || supportedProtocol.contains(
                            protocol
                        )
                    ) {
                        // Same WireGuard fallback rule as in the home-view dedicated-IP branch.
                        if (location.dedicatedIpDetails?.provisionType != "vultr" && location.dedicatedIpDetails?.isFallBackEnable == false && protocol == "WireGuard") {
                            uiEvents.postValue(
                                ConnectionState.LocationSwitchRequest(
                                    connectParams.selectedInterface,
                                    location,
                                    connectParams.selectedScreen
                                )
                            )
                        } else {
                            if (supportedProtocol.contains(protocol)) {
                                // Example: protocol "TCP" supported while the status is
                                // "CONNECTED" and isCoc is false gives SwitchLocationState, not a
                                // new connection.
                                if (atom.currentVpnStatus == "DISCONNECTED" || connectParams.isCoc) {
                                    uiEvents.setValue(ConnectionState.Connecting)
                                    connectNow(
                                        location,
                                        connectParams.selectedScreen,
                                        connectParams.selectedInterface,
                                        connectParams.isCoc
                                    )
                                } else {
                                    uiEvents.setValue(
                                        ConnectionState.SwitchRequest.SwitchLocationState(
                                            connectParams.selectedInterface, location, connectParams.selectedScreen
                                        )
                                    )
                                }
                            } else if (supportedProtocol!!.isEmpty()) {
                                // Reached only with "Automatic" selected and an empty supported
                                // list.
                                val error = context.getString(R.string.title_dedicated_ip)
                                uiEvents.postValue(ConnectionState.ProtocolsUnavailable(error))
                            } else {
                                uiEvents.postValue(
                                    ConnectionState.LocationSwitchRequest(
                                        connectParams.selectedInterface, location, connectParams.selectedScreen
                                    )
                                )
                            }
                        }
                    } else {
                        uiEvents.postValue(
                            ConnectionState.LocationSwitchRequest(
                                connectParams.selectedInterface, location, connectParams.selectedScreen
                            )
                        )
                    }
                }
            } else if (location != null && location.locationType == LocationType.DedicatedVPS) {
                // Same protocol test as the dedicated-IP branch above, without the WireGuard
                // fallback rule.
                var supportedProtocol = location.server?.supportedProtocols
                val protocol = persistenceStorage.protocol
                if (supportedProtocol != null) {
                    if (supportedProtocol.isNotEmpty()) {
                        supportedProtocol.add("Automatic")
                        supportedProtocol.sort()
                    }
                    if (protocol == "Automatic" || supportedProtocol.contains(
                            protocol
                        )
                    ) {
                        if (supportedProtocol.contains(protocol)) {
                            if (atom.currentVpnStatus == "DISCONNECTED" || connectParams.isCoc) {
                                uiEvents.setValue(ConnectionState.Connecting)
                                connectNow(
                                    location,
                                    connectParams.selectedScreen,
                                    connectParams.selectedInterface,
                                    connectParams.isCoc
                                )
                            } else {
                                uiEvents.setValue(
                                    ConnectionState.SwitchRequest.SwitchLocationState(
                                        connectParams.selectedInterface, location, connectParams.selectedScreen
                                    )
                                )
                            }
                        } else if (supportedProtocol.isEmpty()) {
                            val error = context.getString(R.string.gateways)
                            uiEvents.postValue(ConnectionState.ProtocolsUnavailable(error))
                        } else {
                            uiEvents.postValue(
                                ConnectionState.LocationSwitchRequest(
                                    connectParams.selectedInterface, location, connectParams.selectedScreen
                                )
                            )
                        }
                    } else {
                        uiEvents.postValue(
                            ConnectionState.LocationSwitchRequest(
                                connectParams.selectedInterface, location, connectParams.selectedScreen
                            )
                        )
                    }
                }
            } else {
                // For other location types, a disconnected or COC request connects through the
                // lock-checking overload. A null location here does nothing.
                if (atom.currentVpnStatus == "DISCONNECTED" || connectParams.isCoc) {
                    location?.let {
                        uiEvents.setValue(ConnectionState.Connecting)
                        connectToLocation(
                            it,
                            connectParams.selectedScreen,
                            connectParams.selectedInterface,
                            connectParams.isCoc
                        )
                    }
                } else {
                    // A busy VPN with no COC flag asks to switch, and passes the location even
                    // when it is null.
                    uiEvents.setValue(
                        ConnectionState.SwitchRequest.SwitchLocationState(
                            connectParams.selectedInterface, location, connectParams.selectedScreen
                        )
                    )
                }
            }
        }
    }
}
