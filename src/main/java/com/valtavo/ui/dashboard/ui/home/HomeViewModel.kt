package com.valtavo.ui.dashboard.ui.home

import account.RatingData
import account.ReviewType
import account.UserManager
import analytics.Analytics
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
import connection.NetworkHandler
import connection.RecentConnection
import kotlinx.coroutines.launch
import notification.NotificationHelper
import app.profile.UserProfileHandler
import protocol.getProtocolUsed
import remote.RemoteConfig
import settings.SettingsRepository
import stats.getConnectionSpeed
import storage.KeyValueStorage
import storage.PersistenceStorage
import tracking.AnalyticsEvent
import util.EventFlow
import util.isNetworkAvailable
import vpn.AccountState
import vpn.ConnectParams
import vpn.NoInternetCallback
import app.connection3.VpnConnectViewModel
import java.util.Random

class HomeViewModel(
    override val context: Context,
    val notificationHelper: NotificationHelper,
    val atomDataManager: AtomDataManager,
    private val storage: KeyValueStorage,
    zenDeskRepository: ZenDeskRepository,
    override val atom: Atom,
    override val userManager: UserManager,
    override val analytics: Analytics,
    override val locationRepository: LocationRepository,
    override val dispatcherProvider: CoroutinesDispatcherProvider,
    override val networkHandler: NetworkHandler,
    override val recentConnection: RecentConnection,
    override val errorRepository: ErrorRepository,
    feedBackRepository: FeedBackRepository,
    repository: PortForwardingRepository,
    override val switchServerRepository: SwitchServerRepository,
    private val ipAddressManager: IpAddressManager,
    override val persistenceStorage: PersistenceStorage,
    override val gson: Gson,
    private val userProfileHandler: UserProfileHandler,
    private val settingsRepository: SettingsRepository,
    dedicatedIpRepository: DedicatedIpRepository,
    private val notificationRepository: NotificationRepository,
    userExperiments: UserExperiments,
    authRepository: AuthRepository,
    remoteConfig: RemoteConfig,
    override val wireGuardRepository: WireGuardConfigurationRepository,
    private val createPolicyDedicatedVpsRepository: CreatePolicyDedicatedVpsRepository,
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
    wireGuardRepository,
    networkHandler,
    recentConnection,
    persistenceStorage,
    userManager
), NoInternetCallback {
    private var selectedLocation: AtomDataManager.Location? = null

    val navigationEvents = EventFlow<HomeEvent>()
    val toastEvents = EventFlow<HomeToastEvent>()
    val loadingEvents = EventFlow<Boolean>()
    val screenEvents = EventFlow<HomeScreenEvent>()
    val connectionEvents = EventFlow<UserSessionEvent>()
    val notificationEvents = EventFlow<NotificationData>()

    // initialise the feedback screen reasons
    val dislikeReasons = feedBackRepository.getDislikeReason()

    private val _pendingFlag = MutableLiveData<Boolean>()

    val updateEvents = EventFlow<Any>()

    val errors = errorRepository.getErrors()

    private val vpnStateListener = object : VPNStateListener {
        override fun onConnected() {
        }

        override fun onConnecting() {
        }

        override fun onDialError(e: AtomException?, details: ConnectionDetails?) {
            // TIMER is shared through VpnConnectViewModel's companion. It is cancelled and nulled
            // on every path that ends an attempt, so the next attempt never finds a stale timer
            // still running.
            VpnConnectViewModel.TIMER?.cancel()
            VpnConnectViewModel.TIMER = null
            onConnectionError(
                e,
                locationRepository,
                switchServerRepository,
                recentConnection,
                atom,
                userManager,
                ipAddressManager
            )
            // With no exception the code falls back to -1, so request details and analytics always
            // get an integer.
            val errorCode = e?.a ?: -1
            if (details != null) {
                // Dial errors build request details with true and redials with false. The
                // ViewTroubleshoot event is sent only when connection details came with the error.
                requestDetails = analytics.buildRequestDetails(details, true, errorCode, e)
                analytics.tracker.track(AnalyticsEvent.ViewTroubleshoot(false, vpnState(), requestDetails))
            }
            // The connecting flag is cleared last, after the error has been handled and tracked.
            recentConnection.setConnecting(false)
        }

        override fun onDisconnected(cancelled: Boolean) {
        }

        override fun onRedialing(e: AtomException?, connectionDetails: ConnectionDetails?) {
            e?.printStackTrace()
            // A redial may land on a different server, so the cached connected location is
            // dropped.
            locationRepository.clearConnectedLocationCache()
            val errorCode = e?.a ?: -1
            if (connectionDetails != null) {
                requestDetails = analytics.buildRequestDetails(connectionDetails, false, errorCode, e)
            }
        }

        override fun onUnableToAccessInternet(
            e: AtomException?,
            connectionDetails: ConnectionDetails?
        ) {
            e?.printStackTrace()
            if (connectionDetails != null) {
                analytics.screenUnableToAccessInternetEvent(null, connectionDetails)
            }
        }

        override fun onConnected(connectionDetails: ConnectionDetails?) {
            // This flag lives on VpnConnectViewModel and is shared by every instance, so a
            // successful connect resets it for all of them.
            VpnConnectViewModel.isMoveToBackground = false
            onConnectionSuccess(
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

        override fun onConnecting(properties: VPNProperties?, configuration: AtomConfiguration?) {
            // Before a new attempt starts, the notification with id 1000 is cancelled and the
            // stored details are cleared. This keeps the previous session's details from showing
            // while connecting.
            notificationHelper.notificationManager.cancel(1000)
            recentConnection.setConnectionDetails(null)
        }

        override fun onDisconnected(connectionDetails: ConnectionDetails?) {
            onConnectionResult(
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
            // Request details belong to a single attempt. Once disconnected, a later onNoInternet
            // tracks null instead of a finished attempt's details.
            requestDetails = null
            VpnConnectViewModel.TIMER?.cancel()
            VpnConnectViewModel.TIMER = null
            // This is launched on the main dispatcher so the pending flag is set on the main
            // thread, whatever thread the callback arrived on.
            viewModelScope.launch(dispatcherProvider.main) {
                _pendingFlag.j(false)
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
        // identifier is non-empty, isIncluded is set, and the location is not a switch-server
        // target.
        val filter = recentConnection.locationPreferences.getLocationServerFilter()
        val nasIdentifier = filter?.nasIdentifier ?: ""
        if (filter?.locationName == location.name && nasIdentifier.isNotEmpty() &&
            filter?.isIncluded != null &&
            location.connectionType != ItemType.SwitchServer.toString()
        ) {
            val type = AtomDataManager.ServerFilterType(filter?.isIncluded ?: false)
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
        VpnConnectViewModel.TIMER?.cancel()
        VpnConnectViewModel.TIMER = null
        atom.cancel()
        recentConnection.clearConnectionDetails()
    }

    fun getMemberAreaUrl(route: String): String? {
        // Returns null when there is no user. The code is empty when auto-login is not allowed or
        // no passwordless code exists, and the URL is still built.
        userManager.user() ?: return null
        val code = userManager.user()?.let {
            if (it.isMAAutoLoginAllowed) userManager.passwordLess()?.code else ""
        }.orEmpty()
        return context.getString(
            /* resId = */ R.string.url_member_area,
            /* ...formatArgs = */ route,
            code
        )
    }

    fun canUseVpn(): Boolean {
        // An unauthenticated user counts as able to use the VPN. Only an authenticated user
        // without VPN access gets false.
        return !userManager.isAuthenticated() || userManager.userPreferences.hasVpnAccess()
    }

    fun onRatingSubmitted(rating: RatingData) {
        val isPositive = rating.isPositive
        val isManual = rating.isManual
        val isFirstRating = rating.isFirstRating
        val connectionDetails = connectionDetails()
        val protocolName = recentConnection.getStatusMessage()
        val location = recentConnection.getCachedLocation()
        analytics.tracker.track(
            AnalyticsEvent.SessionRating(
                connectionDetails?.serverIP ?: "",
                connectionDetails?.serverAddress ?: "",
                connectionDetails?.sessionId ?: "",
                protocolName,
                getConnectionSpeed(connectionDetails),
                isPositive,
                isManual,
                isFirstRating,
                location,
                analytics.recentConnection.getConnectionSource()
            )
        )
        if (rating.isPositive) {
            // mark current session as rated
            connectionDetails()?.let {
                // The session id is stored as "rated". RequestRating checks for this value and
                // only prompts sessions that have no stored value.
                storage.setString(it.sessionId, "rated")
            }
            // Reviews are only offered when rating is enabled. The in-app review is used when
            // enabled and not shown yet. Otherwise the store review is used.
            if (userManager.isRatingEnabled()) {
                if (persistenceStorage.isInAppReviewEnabled()) {
                    if (!persistenceStorage.isInAppReviewShown()) {
                        navigationEvents.h(HomeEvent.Review(ReviewType.InApp(rating)))
                    }
                } else {
                    navigationEvents.h(HomeEvent.Review(ReviewType.Store(rating)))
                }
            }
        }
        // This is sent for every rating, positive or not, as a new RatingData with the same three
        // flags.
        connectionEvents.h(
            UserSessionEvent.RatingSubmitted(
                RatingData(rating.isPositive, rating.isManual, rating.isFirstRating)
            )
        )
    }

    fun resetLocationSettings(source: String) {
        selectedLocation = null
        // Resetting location settings also resets the protocol to "WireGuard" and clears the
        // inventory cache and filters.
        persistenceStorage.setProtocol("WireGuard")
        userManager.inventory.clearCache()
        userManager.inventory.setFilteredItems(booleanArrayOf(false))
    }

    fun handleEvent(event: HomeIntent) {
        when (event) {
            is HomeIntent.Connect -> {
                viewModelScope.launch {
                    connect(event.connectParams)
                }
            }
            is HomeIntent.RefreshVpnState -> {
                viewModelScope.launch {
                    refreshVpnState()
                }
            }
            is HomeIntent.ConnectClick -> {
                atom.clearAlwaysOnNotification()
                // The branches are checked in order, and each returns or ends the intent. An empty
                // account list (not a null one) leads to purchase or NoVpnAccount. More than one
                // account with multi-login leads to account selection. Multi-login alone activates
                // the current account. Only after all of these does the auto-connect logic run.
                if (userManager.isAuthenticated()) {
                    val user = userManager.user()
                    if (user != null) {
                        val vpnAccounts = user.vpnAccounts
                        // A null vpnAccounts skips this branch, so null is not treated as "no
                        // accounts".
                        if (vpnAccounts != null && vpnAccounts.isEmpty() && canUseVpn()) {
                            if (userManager.canPurchase()) {
                                val purchaseUrl = persistenceStorage.getPlanInfo()?.purchaseUrl
                                accountEvents.j(AccountState.Purchase(purchaseUrl ?: ""))
                                return
                            }
                            accountEvents.j(AccountState.NoVpnAccount)
                            return
                        }
                    }
                }
                if (userManager.isAuthenticated()) {
                    val user = userManager.user()
                    if (user != null) {
                        val vpnAccounts = user.vpnAccounts
                        if (vpnAccounts != null && vpnAccounts.isNotEmpty() && vpnAccounts.size > 1 &&
                            userManager.isMultiLogin() && canUseVpn()
                        ) {
                            val accounts = userManager.user()?.vpnAccounts
                            accountEvents.j(AccountState.SelectAccount(accounts ?: emptyList()))
                            return
                        }
                    }
                }
                if (userManager.isAuthenticated() && userManager.isMultiLogin() && canUseVpn()) {
                    userManager.user()?.let {
                        accountEvents.j(AccountState.ActiveAccount(it))
                    }
                } else {
                    val isAutoConnectPending = userManager.userPreferences.isAutoConnectPending()
                    val isPermissionGranted = event.isPermissionGranted
                    if (isAutoConnectPending && canUseVpn() &&
                        (isPermissionGranted || atom.isVPNServicePrepared(context)) &&
                        userManager.hasVpnAccount()
                    ) {
                        // The pending flag is cleared after the connection starts, so auto-connect
                        // fires at most once per pending request.
                        startConnection()
                        userManager.userPreferences.setAutoConnectPending(false)
                    } else {
                        // The public IP is refreshed only while disconnected, so the address
                        // fetched is the device's own.
                        if (vpnState() == "DISCONNECTED" && userManager.isAuthenticated()) {
                            ipAddressManager.fetchPublicIp()
                        }
                        // This second check skips hasVpnAccount but requires that no connection is
                        // in progress.
                        if (userManager.userPreferences.isAutoConnectPending() && canUseVpn() &&
                            (isPermissionGranted || atom.isVPNServicePrepared(context)) &&
                            !isConnecting()
                        ) {
                            startConnection()
                            userManager.userPreferences.setAutoConnectPending(false)
                        } else if (canUseVpn() && !isPermissionGranted && userManager.isAuthenticated() &&
                            (userManager.userPreferences.shouldPromptConnect() || !userManager.hasConnectedBefore())
                        ) {
                            connectPrompt.h(true)
                        }
                    }
                }
            }
            is HomeIntent.LoadDefaultLocation -> {
                // The default location is loaded only while disconnected.
                if (vpnState() == "DISCONNECTED") {
                    viewModelScope.launch {
                        loadDefaultLocation()
                    }
                }
            }
            is HomeIntent.LoadRecentLocations -> {
                viewModelScope.launch {
                    loadRecentLocations()
                }
            }
            is HomeIntent.LoadLocation -> {
                val connectionDetails = event.connectionDetails
                viewModelScope.launch {
                    loadLocation(connectionDetails)
                }
            }
            is HomeIntent.RefreshData -> {
                try {
                    viewModelScope.launch(dispatcherProvider.io) {
                        refreshData()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            is HomeIntent.ClearSelectedLocation -> {
                recentConnection.setSelectedLocation(null)
                selectedLocation = null
                if (vpnState() == "DISCONNECTED") {
                    // After the selection is cleared, the location, recent locations and default
                    // location are reloaded through handleEvent. This happens only while
                    // disconnected.
                    handleEvent(HomeIntent.LoadLocation(null))
                    handleEvent(HomeIntent.LoadRecentLocations)
                    handleEvent(HomeIntent.LoadDefaultLocation)
                }
            }
            is HomeIntent.RequestRating -> {
                // A session with any stored value counts as already rated and gets no prompt.
                if (storage.getString(event.sessionId, "").isEmpty()) {
                    val isManual = event.isManual
                    if (!isManual) {
                        val hasRated = userManager.hasRated()
                        // nextInt(100) yields 0..99 and the test is <=. For example, a percentage
                        // of 20 passes for values 0..20, which is 21 of 100 draws.
                        if (Random().nextInt(100) <= persistenceStorage.getRatingPromptPercentage() &&
                            isNetworkAvailable(context)
                        ) {
                            // First-time raters get the rating dialog. Users who have rated before
                            // are sent to a review instead.
                            val rating = RatingData(isManual = isManual, isFirstRating = !hasRated)
                            if (!hasRated) {
                                analytics.tracker.track(AnalyticsEvent.RatingPrompt(!userManager.hasRated()))
                                connectionEvents.h(UserSessionEvent.ShowRating(rating))
                            } else if (persistenceStorage.isInAppReviewEnabled()) {
                                if (!persistenceStorage.isInAppReviewShown()) {
                                    navigationEvents.h(HomeEvent.Review(ReviewType.InApp(rating)))
                                }
                            } else if (userManager.isRatingEnabled() && persistenceStorage.isStoreReviewEnabled()) {
                                navigationEvents.h(HomeEvent.Review(ReviewType.Store(rating)))
                            }
                        }
                    } else {
                        // A manual request always shows the rating dialog. It has no random gate
                        // and no network check.
                        val rating = RatingData(isManual = isManual, isFirstRating = !userManager.hasRated())
                        connectionEvents.h(UserSessionEvent.ShowRating(rating))
                    }
                }
            }
            is HomeIntent.SyncLocations -> {
                viewModelScope.launch {
                    syncLocations()
                }
            }
            is HomeIntent.SyncAccount -> {
                viewModelScope.launch {
                    syncAccount()
                }
            }
            is HomeIntent.SwitchServer -> {
                val connectionDetails = connectionDetails()
                val connectionSource = analytics.recentConnection.getConnectionSource()
                val isMultiLogin = analytics.userManager.isMultiLogin()
                val networkInfo = analytics.networkInfo
                analytics.tracker.track(
                    AnalyticsEvent.ClickSwitchServer(connectionDetails, connectionSource, networkInfo, isMultiLogin)
                )
                // The location comes from the event first, then the cached location, then the last
                // one.
                val location = event.location
                    ?: recentConnection.getCachedLocation()
                    ?: recentConnection.getLastLocation()
                connect(ConnectParams(location, true, ItemType.SwitchServer, Screen.Dashboard, true))
            }
            is HomeIntent.ViewConnectionDetails -> {
                val connectionDetails = connectionDetails()
                val connectionSource = analytics.recentConnection.getConnectionSource()
                val isMultiLogin = analytics.userManager.isMultiLogin()
                val networkInfo = analytics.networkInfo
                analytics.tracker.track(
                    AnalyticsEvent.ViewConnectionDetails(connectionDetails, connectionSource, networkInfo, isMultiLogin)
                )
            }
            is HomeIntent.LoadDashboardNotification -> {
                val dashboardNotification = notificationRepository.getDashboardNotification()
                notificationEvents.h(dashboardNotification)
            }
            is HomeIntent.OnBackPressed -> {
                navigationEvents.h(HomeEvent.NavigateBack)
            }
            is HomeIntent.ManageSubscription -> {
                navigationEvents.h(HomeEvent.ManageSubscription)
            }
        }
    }

    fun showAtomError(errorCode: Int, connectionDetails: ConnectionDetails) {
        // An error is shown only when the lookup succeeds. Any other result is dropped silently.
        val result = errorRepository.getAtomError(errorCode)
        if (result is Result.Success) {
            navigationEvents.h(
                HomeEvent.AtomError(
                    atomError = result.data,
                    connectionDetails = connectionDetails,
                )
            )
        }
    }

    // Tracks a protocol change made from the home screen
    fun sendProtocolEvent(protocol: String) {
        val connectionDetails = connectionDetails()
        analytics.tracker.track(
            AnalyticsEvent.ClickProtocol(
                protocol,
                connectionDetails,
                analytics.recentConnection.getConnectionSource(),
                analytics.networkInfo,
                analytics.userManager.isMultiLogin()
            )
        )
    }

    fun submitFeedback(
        rating: RatingData,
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
        val connectionDetails = connectionDetails()
        val protocolName = recentConnection.getStatusMessage()
        val connection = analytics.recentConnection

        analytics.tracker.track(
            AnalyticsEvent.SessionFeedback(
                connectionDetails?.serverIP ?: "",
                connectionDetails?.serverAddress ?: "",
                connectionDetails?.sessionId ?: "",
                protocolName,
                getConnectionSpeed(connectionDetails),
                connection.getCachedLocation()?.name ?: "",
                connectionDetails?.let { getProtocolUsed(it) } ?: "",
                connectionDetails?.nasIdentifier ?: "",
                dislikeReason,
                rating.isManual,
                rating.isFirstRating,
                selectedReason,
                sendDebugLogs,
                connection.getConnectionSource()
            )
        )

        // mark current session as rated
        connectionDetails()?.let {
            storage.setString(it.sessionId, "rated")
        }
    }

    override fun onNoInternet() {
        val connectionDetails = ConnectionDetails.getConnectionDetails()
        // The fixed code -408 is shown with the current connection details. The troubleshoot event
        // may carry null request details after a disconnect.
        showAtomError(-408, connectionDetails)
        analytics.tracker.track(AnalyticsEvent.ViewTroubleshoot(true, vpnState(), requestDetails))
    }

    override fun onCleared() {
        super.onCleared()
        // This removal pairs with the registration in init.
        AtomManager.removeVPNStateListener(vpnStateListener)
    }
}
