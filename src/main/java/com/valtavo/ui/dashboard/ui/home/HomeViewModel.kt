package com.valtavo.ui.dashboard.ui.home

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.VPNProperties
import com.lorrovia.sdk.android.VPNStateListener
import com.google.gson.Gson
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.Result
import com.valtavo.core.atom.Atom
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.analytics.Screen
import com.valtavo.core.data.authenticate.fusionauth.AuthRepository
import com.valtavo.core.data.createpolicydedicatedvps.CreatePolicyDedicatedVpsRepository
import com.valtavo.core.data.dedicatedIp.DedicatedIpRepository
import com.valtavo.core.data.error.ErrorRepository
import com.valtavo.core.data.experiment.UserExperiments
import com.valtavo.core.data.feedback.FeedBackRepository
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.core.data.inventory.LocationRepository
import com.valtavo.core.data.ipaddress.IpAddressManager
import com.valtavo.core.data.notification.NotificationRepository
import com.valtavo.core.data.portforwarding.PortForwardingRepository
import com.valtavo.core.data.switchserver.SwitchServerRepository
import com.valtavo.core.data.wireguardconfiguration.WireGuardConfigurationRepository
import com.valtavo.core.data.zendesk.ZenDeskRepository
import com.valtavo.core.model.NotificationData
import com.valtavo.ui.dashboard.HomeScreenEvent
import com.valtavo.ui.settings.SettingsActivity
import analytics.EventTracker
import analytics2.AppEvent
import app.connection.ConnectionSettings
import app.connection.ContextHolder
import app.connection2.ConnectionStrategy
import app.connection3.LocationSelection
import app.connection3.VpnConnectViewModel
import app.firestore.FirestoreManager
import app.language.LocalizedStrings
import app.preferences.AppState
import app.preferences.KeyValueStore
import app.profile.UserProfileHandler
import app.util2.NetworkStateChecker
import app.viewmodel.AccountState
import app.widget2.SingleEventLiveData
import app.widget2.WidgetUtils
import kotlinx.coroutines.launch
import app.dashboard.home.fetchRecentLocationTask
import notification.NotificationHelper2
import rating.RatingEvent
import rating.SessionRating
import rating.UserSession
import java.util.Random

class HomeViewModel(
    override val context: Context,
    val notificationHelper: NotificationHelper2,
    val atomDataManager: AtomDataManager,
    private val storage: KeyValueStore,
    private val zenDeskRepository: ZenDeskRepository,
    override val atom: Atom,
    override val userManager: UserSession,
    override val analytics: EventTracker,
    override val locationRepository: LocationRepository,
    override val dispatcherProvider: CoroutinesDispatcherProvider,
    override val networkHandler: ContextHolder,
    override val recentConnection: ConnectionSettings,
    override val errorRepository: ErrorRepository,
    feedBackRepository: FeedBackRepository,
    repository: PortForwardingRepository,
    override val switchServerRepository: SwitchServerRepository,
    private val ipAddressManager: IpAddressManager,
    override val persistenceStorage: AppState,
    override val gson: Gson,
    @JvmField val userProfileHandler: UserProfileHandler,
    private val settingsRepository: LocalizedStrings,
    dedicatedIpRepository: DedicatedIpRepository,
    private val notificationRepository: NotificationRepository,
    userExperiments: UserExperiments,
    authRepository: AuthRepository,
    firestoreManager: FirestoreManager,
    override val wireguardRepository: WireGuardConfigurationRepository,
    val createPolicyDedicatedVpsRepository: CreatePolicyDedicatedVpsRepository,
) : VpnConnectViewModel(
    context,
    gson,
    analytics,
    atom,
    dispatcherProvider,
    authRepository,
    errorRepository,
    locationRepository,
    switchServerRepository,
    wireguardRepository,
    networkHandler,
    recentConnection,
    persistenceStorage,
    userManager
) {
    var selectedLocation: AtomDataManager.Location? = null

    @JvmField val navigationEvents = SingleEventLiveData<HomeEvent>()
    val loadingEvents = SingleEventLiveData<Boolean>()
    val screenEvents = SingleEventLiveData<HomeScreenEvent>()
    val connectionEvents = SingleEventLiveData<UserSessionEvent>()
    val notificationEvents = SingleEventLiveData<NotificationData>()
    val accountState = SingleEventLiveData<AccountState>()

    // The location shown on the main card, the recommended one under it, and the one connecting.
    val topLocation = MutableLiveData<AtomDataManager.Location?>()
    val bottomLocation = MutableLiveData<AtomDataManager.Location?>()
    val connectingLocation = MutableLiveData<AtomDataManager.Location?>()
    val isConnecting = MutableLiveData<Boolean>()
    val coachMarksViewed = MutableLiveData<Boolean>()
    val featureIconVisible = MutableLiveData<Boolean>()
    // The last answer of the home card's rating prompt: true for thumbs up, false for down.
    val feedbackFilter = MutableLiveData<Boolean>()

    fun setFeedbackFilter(feedback: Boolean) {
        feedbackFilter.value = feedback
    }

    // Connection details, refreshed on each timer tick while connected.
    @JvmField val connectionLive = MutableLiveData<ConnectionDetails?>()

    // initialise the feedback screen reasons
    val dislikeReasons = feedBackRepository.getDislikeReason()

    val pendingFlag = MutableLiveData<Boolean>()

    val errors = errorRepository.getErrors()

    private val vpnStateListener = object : VPNStateListener {
        override fun onConnected() {
        }

        override fun onConnecting() {
        }

        override fun onDialError(e: AtomException?, details: ConnectionDetails?) {
            ConnectionStrategy.ConnectionHelper.onConnectionError(
                this@HomeViewModel,
                e,
                locationRepository,
                switchServerRepository,
                recentConnection,
                atom,
                userManager,
                ipAddressManager
            )
            // With no exception the code falls back to -1, so the tracked event always gets an
            // integer.
            val errorCode = e?.errorCode ?: -1
            if (details != null) {
                // Dial errors are tracked as not reconnecting, redials as reconnecting. The
                // troubleshoot view is tracked only when connection details came with the error.
                unableToConnectEvent = analytics.trackConnectionEvent(details, false, errorCode, e)
                analytics.trackEvent(AppEvent.ViewTroubleshootEvent(false, currentVpnStatus, unableToConnectEvent))
            }
            isConnecting.postValue(false)
        }

        override fun onDisconnected(cancelled: Boolean) {
        }

        override fun onRedialing(e: AtomException?, connectionDetails: ConnectionDetails?) {
            e?.printStackTrace()
            // A redial may land on a different server, so the cached connected location is
            // dropped.
            locationRepository.clearConnectedLocationCache()
            val errorCode = e?.errorCode ?: -1
            if (connectionDetails != null) {
                unableToConnectEvent = analytics.trackConnectionEvent(connectionDetails, true, errorCode, e)
            }
        }

        override fun onUnableToAccessInternet(
            e: AtomException?,
            connectionDetails: ConnectionDetails?
        ) {
            e?.printStackTrace()
            if (connectionDetails != null) {
                analytics.trackPingStats(null, connectionDetails)
            }
        }

        override fun onConnected(connectionDetails: ConnectionDetails?) {
            ConnectionStrategy.ConnectionHelper.recordConnectionDetails(
                this@HomeViewModel,
                connectionDetails,
                recentConnection,
                userManager,
                dispatcherProvider,
                context,
                notificationHelper,
                notificationHelper,
                analytics
            )
            viewModelScope.launch(dispatcherProvider.io) { connectedLocationContinuation() }
        }

        override fun onConnecting(properties: VPNProperties?, configuration: AtomConfiguration?) {
            // Before a new attempt starts, the notification with id 1000 is cancelled, so the
            // previous session's details do not show while connecting.
            notificationHelper.notificationManager.cancel(1000)
            isConnecting.postValue(true)
            // The main card shows the location being dialed.
            connectingLocation.postValue(locationRepository.connectingLocation)
        }

        override fun onDisconnected(connectionDetails: ConnectionDetails?) {
            ConnectionStrategy.ConnectionHelper.onConnectionResult(
                this@HomeViewModel,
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
            // The tracked attempt belongs to a single session. Once disconnected, a later
            // troubleshoot event tracks null instead of a finished attempt's details.
            unableToConnectEvent = null
            // This is launched on the main dispatcher so the pending flag is set on the main
            // thread, whatever thread the callback arrived on.
            viewModelScope.launch(dispatcherProvider.main) {
                pendingFlag.value = false
            }
        }

        override fun onDisconnecting(connectionDetails: ConnectionDetails?) {
        }

        override fun onPacketsTransmitted(
            inPackets: String?,
            inBytes: String?,
            outPackets: String?,
            outBytes: String?
        ) {

        }

        override fun onStateChange(state: String?) {
        }
    }

    init {
        // The listener is registered with the static AtomManager, so it outlives this ViewModel
        // unless onCleared removes it. Without that removal, callbacks would keep reaching a
        // cleared ViewModel and keep it from being collected.
        AtomManager.addVPNStateListener(vpnStateListener)
    }

    // Applies the stored server filter to the location when it belongs to the same location
    fun applyServerFilter(location: AtomDataManager.Location) {
        // The stored filter applies only if all of these hold: its location name matches, its NAS
        // identifier is non-empty, and the location is not a switch-server target.
        val filter = persistenceStorage.getServerFilter()
        val nasIdentifier = filter?.nasIdentifier ?: ""
        if (filter?.locationName == location.name && nasIdentifier.isNotEmpty() &&
            location.connectionType != ItemType.SwitchServer.toString()
        ) {
            val type = AtomDataManager.ServerFilterType(filter.isIncluded ?: false)
            // only a single matching filter is updated, otherwise a new one is added
            val serverFilter = location.serverFilters?.singleOrNull { it.nasIdentifier == nasIdentifier }
            if (serverFilter == null) {
                location.serverFilters?.add(AtomDataManager.ServerFilter(nasIdentifier, type))
            } else {
                serverFilter.filterType = type
            }
        }
    }

    // Cancels the pending connection together with its timeout timer
    fun resetConnection() {
        atom.cancel()
        persistenceStorage.resetConnection()
    }

    fun getMemberAreaUrl(route: String): String? {
        // Returns null when there is no user. The code is empty when auto-login is not allowed or
        // no passwordless code exists, and the URL is still built.
        val user = userManager.getRegisteredUser() ?: return null
        val code = (if (user.isMAAutoLoginAllowed) userManager.getPasswordLessData()?.code else "").orEmpty()
        return context.getString(
            /* resId = */ R.string.url_member_area,
            /* ...formatArgs = */ route,
            code
        )
    }

    fun canUseVpn(): Boolean {
        // An unregistered user counts as able to use the VPN. Only a registered user whose
        // account is unpaid, disabled or expired gets false.
        return !userManager.isRegistered() ||
            !(userManager.isUnpaid() || userManager.isDisabled() || userManager.isExpired())
    }

    fun submitRating(rating: SessionRating) {
        analytics.trackSessionRating(rating, if (rating.inSession) "In session" else "Manual")
        if (rating.feedback) {
            // mark current session as rated
            connectionDetails.sessionId?.let {
                // The session id is stored as "rated". GetSessionRating checks for this value and
                // only prompts sessions that have no stored value.
                storage.setString(it, "rated")
            }
            // A positive rating leads on to the store rating.
            navigationEvents.postValue(HomeEvent.UserRecommendation(RatingEvent.StoreRating(rating)))
        } else {
            // A negative rating asks for the reasons.
            connectionEvents.postValue(UserSessionEvent.UserSessionFeedback(rating))
        }
    }

    fun resetLocationSettings(source: String) {
        selectedLocation = null
        // Resetting location settings also resets the protocol to "WireGuard" and clears the
        // inventory filters.
        selectProtocol("WireGuard")
        locationRepository.filteredItems = booleanArrayOf(false)
    }

    fun handleEvent(event: HomeIntent) {
        when (event) {
            is HomeIntent.Connect -> {
                startConnection(event.connectParams ?: homeSelection(ItemType.Recent))
            }
            is HomeIntent.CancelConnect -> resetConnection()
            is HomeIntent.RetryConnect, is HomeIntent.ReconnectRequest -> reconnect(ItemType.Reconnect)
            is HomeIntent.DisconnectRequest -> atom.disconnect()
            is HomeIntent.RefreshStatus -> {
                // Told only on a change: each disconnected state schedules another refresh 1 s later.
                (currentVpnStatus == "CONNECTING").let { if (isConnecting.value != it) isConnecting.value = it }
            }
            is HomeIntent.OpenSettings -> {
                navigationEvents.value = HomeEvent.SwitchActivity(SettingsActivity::class.java)
            }
            is HomeIntent.Initiate -> {
                atom.clearAlwaysOnNotification()
                // A registered user with several VPN accounts picks one first. Otherwise, coming
                // back from the VPN permission screen with the permission granted connects at once
                // when the user is in the speed-test experiment's group B.
                val vpnAccounts = userManager.getRegisteredUser()?.vpnAccounts
                if (userManager.isRegistered() && vpnAccounts != null && vpnAccounts.size > 1 && canUseVpn()) {
                    accountState.value = AccountState.MultipleAccounts(vpnAccounts)
                } else if (event.isComingFromVpnPermission && canUseVpn() &&
                    atom.isVPNServicePrepared(context) && persistenceStorage.isExperimentedUser() &&
                    currentVpnStatus == "DISCONNECTED"
                ) {
                    connect(homeSelection(ItemType.Recent))
                }
                loadLocations()
                coachMarksViewed.value = storage.getBoolean("key_coach_marks_viewed_dashboard", false)
                notificationEvents.value = notificationRepository.getDashboardNotification()
            }
            is HomeIntent.FetchRecent -> {
                // The public IP is refreshed only while disconnected, so the address fetched is
                // the device's own.
                if (currentVpnStatus == "DISCONNECTED" && userManager.isRegistered()) {
                    ipAddressManager.fetchPublicIp()
                }
                // The ended connection's location joins the recents before the cards reload.
                viewModelScope.launch {
                    fetchRecentLocationTask(this@HomeViewModel, event.connectionDetails)
                    loadLocations()
                }
            }
            is HomeIntent.CancelSwitchServer -> {
                topLocation.value = event.location
            }
            is HomeIntent.SwitchServerIntent -> {
                // The location comes from the event first, then the selected location, then the
                // last connected one.
                val location = event.location
                    ?: recentConnection.selectedLocation
                    ?: recentConnection.connectedLocation
                connect(LocationSelection(location, true, ItemType.SwitchServer, Screen.Dashboard, true))
            }
            is HomeIntent.GetSessionRating -> {
                // A session with any stored value counts as already rated and gets no prompt.
                if (storage.getString(event.connectionSessionId, "").isEmpty()) {
                    val rating = SessionRating("Connection", false, event.inSession, false)
                    if (event.inSession) {
                        // nextInt(100) yields 0..99 and the test is <=. For example, a percentage
                        // of 20 passes for values 0..20, which is 21 of 100 draws.
                        if (Random().nextInt(100) <= persistenceStorage.getRatingPromptPercentage() &&
                            NetworkStateChecker.isNetworkConnected(context)
                        ) {
                            connectionEvents.value = UserSessionEvent.UserSessionRating(rating)
                        }
                    } else {
                        // A request made outside a session always shows the rating dialog.
                        connectionEvents.value = UserSessionEvent.UserSessionRating(rating)
                    }
                }
            }
            is HomeIntent.DismissCoachMarks -> {
                storage.setBoolean("key_coach_marks_viewed_dashboard", true)
            }
            is HomeIntent.ShortcutTriggered -> handleEvent(HomeIntent.SwitchServerIntent(null))
            else -> {}
        }
    }

    /**
     * The home screen's connect request: the location on the main card, or smart connect when
     * there is none.
     */
    private fun homeSelection(itemType: ItemType): LocationSelection =
        LocationSelection(selectedLocation ?: topLocation.value, true, itemType, Screen.Dashboard, false)

    /**
     * Shows the last used location on the main card, or the recommended one while there is none,
     * and the recommended one under it.
     */
    fun loadLocations() {
        viewModelScope.launch(dispatcherProvider.io) {
            val recommended = atom.getRecommendedLocation()
            val top = recentConnection.selectedLocation ?: recommended?.copy(connectionType = ItemType.Recommended.toString())
            topLocation.postValue(top)
            bottomLocation.postValue(recommended)
        }
    }

    fun setPendingLocation(location: AtomDataManager.Location?) {
        selectedLocation = location
        connectingLocation.value = location
    }

    fun selectProtocol(protocol: String) {
        persistenceStorage.setProtocol(protocol)
        recentConnection.setSelectedProtocol(protocol)
    }

    fun setProtocol(protocol: String) = selectProtocol(protocol)

    fun currentVpnState(): String = currentVpnStatus

    fun currentProtocol(): String = protocol

    /**
     * True while connected to a dedicated IP or a dedicated VPS (gateway).
     */
    fun isDedicatedConnection(): Boolean =
        WidgetUtils.isDedicatedIp(recentConnection) || WidgetUtils.isDedicatedVps(recentConnection)

    /**
     * The protocols still to try on the current location after a failed dial.
     */
    fun getRemainingHosts(): List<String> = protocolQueue

    fun fetchVPNConnectionDetails() {
        connectionLive.postValue(connectionDetails)
    }

    fun updateSpeedSent(speed: String) {
        recentConnection.speedUpload = speed
    }

    fun updateBytesSent(bytes: String) {
        recentConnection.speedDownload = bytes
    }

    /**
     * The location cards show unless the "location_card" feature flag turns them off.
     */
    fun isLocationCardEnabled(): Boolean =
        persistenceStorage.getFeatureFlag()?.featureFlag?.find { it.slug == "location_card" }?.enabled ?: true

    fun bindIKEVStateService(context: Context) = atom.bindIKEVStateService(context)

    fun unBindIKEVStateService(context: Context) = atom.unBindIKEVStateService(context)

    fun trackReconnectToWireGuard() {
        analytics.trackInterface(
            recentConnection.connectVia,
            recentConnection.selectedInterface,
            recentConnection.selectedLocation?.name ?: "",
            recentConnection.connectedLocation?.name ?: "",
            recentConnection.selectedScreen,
            recentConnection.selectedProtocol,
            "WireGuard"
        )
    }

    /**
     * Drops the shared location setting when the user's configuration no longer allows it.
     */
    fun resetLocationSharing() {
        resetLocationSettings("Dashboard")
        loadLocations()
    }

    fun connectWithWireGuard(itemType: ItemType) {
        viewModelScope.launch { connectWithWireguardContinuation2(itemType) }
    }

    fun reconnect(itemType: ItemType) {
        connect(
            LocationSelection(
                recentConnection.connectedLocation ?: recentConnection.selectedLocation,
                true,
                itemType,
                Screen.Dashboard,
                true
            )
        )
    }

    fun showAtomError(errorCode: Int, connectionDetails: ConnectionDetails) {
        // An error is shown only when the lookup succeeds. Any other result is dropped silently.
        val result = errorRepository.getAtomError(errorCode)
        if (result is Result.Success) {
            navigationEvents.postValue(HomeEvent.AtomError(result.data, connectionDetails))
        }
    }

    // Tracks a protocol change made from the home screen
    fun sendProtocolEvent(protocol: String) {
        analytics.trackInterfaceSelected(
            recentConnection.connectVia,
            recentConnection.selectedInterface,
            recentConnection.selectedLocation?.name ?: "",
            recentConnection.connectedLocation?.name ?: "",
            recentConnection.selectedScreen,
            protocol,
            ""
        )
    }

    fun submitFeedback(
        rating: SessionRating,
        selectedItemPosition: Int,
        selectedReason: String,
        sendDebugLogs: Boolean
    ) {
        // A position of -1 means no reason was picked. Any other position must be a valid index
        // into dislikeReasons.
        val dislikeReason = if (selectedItemPosition != -1) {
            dislikeReasons[selectedItemPosition].title
        } else {
            ""
        }
        analytics.trackSessionRating(rating, dislikeReason.ifEmpty { selectedReason })

        // mark current session as rated
        connectionDetails.sessionId?.let {
            storage.setString(it, "rated")
        }
    }

    fun onNoInternet() {
        val connectionDetails = ConnectionDetails.getConnectionDetails()
        // The fixed code -408 is shown with the current connection details. The troubleshoot event
        // may carry a null attempt after a disconnect.
        showAtomError(-408, connectionDetails)
        analytics.trackEvent(AppEvent.ViewTroubleshootEvent(true, currentVpnStatus, unableToConnectEvent))
    }

    override fun onCleared() {
        super.onCleared()
        // This removal pairs with the registration in init.
        AtomManager.removeVPNStateListener(vpnStateListener)
    }

    /**
     * Sends the user's comment on a troubleshoot reason to support as a ticket of that reason's
     * type; the backend's answer (Loading, then the ticket or an error) is not shown.
     */
    fun createSupportTicket(type: String, message: String) {
        viewModelScope.launch(dispatcherProvider.io) {
            zenDeskRepository.createTicket(type, message).collect { }
        }
    }
}
