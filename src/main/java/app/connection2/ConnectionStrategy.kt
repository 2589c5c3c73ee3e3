/*
 * Defines the callbacks a connection strategy must supply and, in ConnectionHelper, the shared
 * routines that drive those callbacks. A connect request goes through connectSmart, which picks a
 * recommended location on the IO dispatcher and hands off to the strategy's connectToLocation or
 * connectWithoutLocation. prepareLocationConnection and connectSmartConnect fill the shared
 * ConnectionSettings, then call atom.connect and track the toggle. Results come back through
 * recordConnectionDetails, onConnectionError and onConnectionResult, which track analytics and
 * call the strategy's handleConnectionDetails and checkDisconnectedIp. ConnectionSettings is the
 * shared mutable state: it is written before connecting, read back when a result arrives
 * (cocProperties), and reset after most results.
 */
package app.connection2

import android.content.Context
import app.connection.ConnectionSettings
import app.connection.VpnConnectionProperties
import app.preferences.AppState
import analytics.EventTracker
import analytics2.AppEvent
import app.connection3.VpnConnectViewModel
import notification.NotificationHelper2
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.sdk.android.ConnectionDetails
import com.google.gson.Gson
import com.valtavo.core.atom.Atom
import com.valtavo.core.atom.bpc.AtomDataManager.Location
import com.valtavo.core.atom.bpc.AtomDataManager.LocationType
import com.valtavo.core.atom.bpc.AtomDataManager.ServerFilter
import com.valtavo.core.atom.bpc.AtomDataManager.ServerFilterType
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.analytics.Screen
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.core.data.inventory.LocationRepository
import com.valtavo.core.data.ipaddress.IpAddressManager
import com.valtavo.core.data.switchserver.SwitchServerRepository
import com.valtavo.core.model.AppInfo
import rating.UserSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Define the common base interface
interface ConnectionStrategy {
    /**
     * recordConnectionDetails calls this last, after any analytics, with the same details it
     * received; details may be null.
     */
    fun handleConnectionDetails(
        details: ConnectionDetails?,
        recentConnection: ConnectionSettings,
        userManager: UserSession,
        dispatcherProvider: CoroutinesDispatcherProvider
    )
    /**
     * onConnectionError and onConnectionResult both call this first, before any cache is cleared.
     */
    fun checkDisconnectedIp(
        atom: Atom,
        userManager: UserSession,
        ipAddressManager: IpAddressManager
    )

    // Add common connection methods
    fun connectToLocation(
        location: Location,
        selectedInterfaceName: ItemType,
        fromToggle: Boolean,
        selectedScreen: Screen,
        recentConnection: ConnectionSettings,
        gson: Gson,
        persistenceStorage: AppState,
        locationRepository: LocationRepository,
        atom: Atom,
        analytics: EventTracker,
        switchServerRepository: SwitchServerRepository,
        dispatcherProvider: CoroutinesDispatcherProvider
    )

    /**
     * connectSmart calls this only for protocols other than Proxy and WireGuard when no
     * recommended location is found.
     */
    fun connectWithoutLocation(
        selectedInterfaceName: ItemType,
        fromToggle: Boolean,
        selectedScreen: Screen,
        atom: Atom,
        persistenceStorage: AppState,
        recentConnection: ConnectionSettings,
        analytics: EventTracker
    )

    // Common utility functions
    object ConnectionHelper {
        // Returns at once; the lookup and the strategy calls run later on an IO coroutine, so
        // strategy implementations are invoked off the caller's thread.
        fun connectSmart(
            connectionStrategy: ConnectionStrategy,
            selectedInterfaceName: ItemType,
            fromToggle: Boolean,
            selectedScreen: Screen,
            recentConnection: ConnectionSettings,
            gson: Gson,
            persistenceStorage: AppState,
            locationRepository: LocationRepository,
            atom: Atom,
            analytics: EventTracker,
            switchServerRepository: SwitchServerRepository,
            dispatcherProvider: CoroutinesDispatcherProvider
            ) {
            // A new scope is made on each call and no Job is kept, so the caller cannot cancel or
            // await the attempt.
            CoroutineScope(dispatcherProvider.io).launch {
                // Any exception from the repository or the strategy is printed and swallowed, so
                // the caller never sees the failure.
                try {
                    // Get recommended location
                    val recommendedLocation = locationRepository.getRecommendedLocation()
                    // The protocol comes from recentConnection, which prepareLocationConnection
                    // and connectSmartConnect overwrite from persistenceStorage on each connect.
                    val selectedProtocol = recentConnection.selectedProtocol

                    // Handle different protocol cases (Proxy and WireGuard have special handling)
                    if (selectedProtocol == "Proxy"
                        || selectedProtocol == "WireGuard"
                    ) {
                        // With Proxy or WireGuard and a null recommendation, nothing connects:
                        // there is no fallback to connectWithoutLocation.
                        recommendedLocation?.let {
                            connectionStrategy.connectToLocation(
                                it,
                                selectedInterfaceName,
                                fromToggle,
                                selectedScreen,
                                recentConnection,
                                gson,
                                persistenceStorage,
                                locationRepository,
                                atom,
                                analytics,
                                switchServerRepository,
                                dispatcherProvider
                            )
                        }
                        // Leaving here keeps the standard branch below from starting a second
                        // connect for the same request.
                        return@launch
                    }

                    // Handle standard protocol cases
                    if (recommendedLocation == null) {
                        connectionStrategy.connectWithoutLocation(
                            selectedInterfaceName,
                            fromToggle,
                            selectedScreen,
                            atom,
                            persistenceStorage,
                            recentConnection,
                            analytics
                        )
                    } else {
                        connectionStrategy.connectToLocation(
                            recommendedLocation,
                            selectedInterfaceName,
                            fromToggle,
                            selectedScreen,
                            recentConnection,
                            gson,
                            persistenceStorage,
                            locationRepository,
                            atom,
                            analytics,
                            switchServerRepository,
                            dispatcherProvider
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Works on a copy of location, so reassigning serverFilters does not change the caller's
        // object; the lists themselves are shared.
        fun prepareLocationConnection(
            location: Location,
            selectedInterfaceName: ItemType,
            fromToggle: Boolean,
            selectedScreen: Screen,
            recentConnection: ConnectionSettings,
            gson: Gson,
            persistenceStorage: AppState,
            locationRepository: LocationRepository,
            atom: Atom,
            analytics: EventTracker,
            switchServerRepository: SwitchServerRepository,
            dispatcherProvider: CoroutinesDispatcherProvider
        ) {
            // selectedLocation stays null until the copy is fully prepared further down.
            recentConnection.selectedLocation = null
            val selectedLocation = location.copy()

            if (fromToggle) {
                // Snapshot of the properties at toggle time; onConnectionResult reads it
                // back to report a disconnect with these stored values.
                recentConnection.cocProperties = gson.toJson(recentConnection.properties)
            }

            // The NAS identifier comes from the live connection details first, then from the
            // location; an empty value means no filter is added and the copy keeps its own
            // serverFilters.
            if (selectedInterfaceName == ItemType.SwitchServer) {
                val nasIdentifier = atom.connectionDetails?.nasIdentifier
                    ?.takeIf { it.isNotEmpty() }
                    ?: selectedLocation.nasIdentifier
                        ?.takeIf { it.isNotEmpty() }
                    ?: ""

                // Example: if atom reports an empty nasIdentifier and the location holds a
                // non-empty one, the location's value is used.
                if (nasIdentifier.isNotEmpty()) {
                    val newFilter = ServerFilter(
                        nasIdentifier,
                        ServerFilterType(false)
                    )

                    // Stored filters are keyed by location name; removing and re-adding leaves one
                    // matching filter at the end of the list, as far as ServerFilter's equality
                    // matches.
                    val existingFilters = switchServerRepository.getServerFilter(selectedLocation.name)
                    if (existingFilters.isNotEmpty()) {
                        if (existingFilters.contains(newFilter)) {
                            existingFilters.remove(newFilter)
                        }
                        // existingFilters is changed in place, then assigned to the copy and
                        // written back to the repository.
                        existingFilters.add(newFilter)
                        selectedLocation.serverFilters = existingFilters

                        switchServerRepository.setServerFilter(
                            name = selectedLocation.name,
                            serverFilter = existingFilters
                        )
                    } else {
                        // With no stored filters, the list starts with this single filter.
                        val filterList = arrayListOf(newFilter)
                        switchServerRepository.setServerFilter(
                            name = selectedLocation.name,
                            serverFilter = filterList
                        )
                        selectedLocation.serverFilters = filterList
                    }
                }
            } else if (selectedInterfaceName == ItemType.Recent) {
                // Recent locations get their filters from syncServerFilter rather than from the
                // switch-server store.
                selectedLocation.syncServerFilter(locationRepository, dispatcherProvider)
            } else {
                // Every other interface type connects with an empty filter list.
                selectedLocation.serverFilters = arrayListOf()
            }

            // Cached after the branch above, so it holds whatever list that branch chose.
            recentConnection.cachedServerFilters = selectedLocation.serverFilters

            recentConnection.connectVia = selectedLocation.locationType.toString()
            recentConnection.selectedInterface = selectedInterfaceName.toString()
            recentConnection.selectedLocation = selectedLocation
            recentConnection.selectedScreen = selectedScreen.toString()
            // This write decides the protocol that the next connectSmart call reads.
            recentConnection.selectedProtocol = persistenceStorage.protocol
            // Must run before the filtered-server check below, which reads this flag back from
            // recentConnection's storage.
            recentConnection.persistenceStorage.setPersonalizedServerEnabled(persistenceStorage.isPersonalizedServerEnabled)
            recentConnection.splitTunnelingStatus = persistenceStorage.splitTunnelStatus

            // Whether the connection asks for a filtered server
            recentConnection.persistenceStorage.setFilteredServerRequested(when {
                // Branch order matters. A SwitchServer location with an empty list gets false, but
                // a null list falls through to true. A Recent location gets true only while the
                // personalised server is on. Every other non-SwitchServer type gets false. These
                // checks use the location's connectionType, not selectedInterfaceName.
                selectedLocation.serverFilters?.isEmpty() == true && selectedLocation.connectionType == ItemType.SwitchServer.toString() -> false
                // Example: a location of type Recent with an empty list and the personalised
                // server off gets false here and true at 230, so false is stored.
                selectedLocation.connectionType == ItemType.Recent.toString() && recentConnection.persistenceStorage.isPersonalizedServerEnabled -> true
                selectedLocation.connectionType != ItemType.SwitchServer.toString() -> false
                else -> true
            })

            // Store the connecting location
            locationRepository.connectingLocation = selectedLocation
            // Everything about this attempt is written to recentConnection and locationRepository
            // before connect, so later callbacks read this attempt's values.
            atom.connect(selectedLocation)

            // Tracked whatever the connect outcome is.
            analytics.trackVpnToggle(fromToggle)
        }

        // Connects with no chosen location; no filters are set, cachedServerFilters is left as it
        // was, and cocProperties is not snapshotted even when fromToggle is true.
        fun connectSmartConnect(
            selectedInterfaceName: ItemType,
            fromToggle: Boolean,
            selectedScreen: Screen,
            atom: Atom,
            persistenceStorage: AppState,
            recentConnection: ConnectionSettings,
            analytics: EventTracker
        ){
            // Handle the SmartConnect case
            recentConnection.selectedLocation = null
            // Unlike prepareLocationConnection, connect is called before the settings below are
            // written; selectedLocation later gets a separate SmartConnect instance.
            atom.connect(
                Location(locationType = LocationType.SmartConnect)
            )
            recentConnection.selectedInterface = selectedInterfaceName.toString()
            recentConnection.persistenceStorage.setPersonalizedServerEnabled(persistenceStorage.isPersonalizedServerEnabled)
            // SmartConnect never asks for a filtered server.
            recentConnection.persistenceStorage.setFilteredServerRequested(false)
            recentConnection.selectedScreen = selectedScreen.toString()
            recentConnection.connectVia = LocationType.SmartConnect.toString()
            recentConnection.splitTunnelingStatus = persistenceStorage.splitTunnelStatus
            recentConnection.selectedLocation = Location(locationType = LocationType.SmartConnect)

            recentConnection.selectedProtocol = persistenceStorage.protocol

            analytics.trackVpnToggle(fromToggle)
        }

        // With details, it tracks the time-taken event and then the connected event, both built
        // from analytics.recentConnection.properties rather than the recentConnection parameter.
        // It then always records the finding method and delegates to the strategy, even when
        // details is null.
        fun recordConnectionDetails(
            connectionStrategy: ConnectionStrategy,
            details: ConnectionDetails?,
            recentConnection: ConnectionSettings,
            userManager: UserSession,
            dispatcherProvider: CoroutinesDispatcherProvider,
            context: Context,
            helper: NotificationHelper2,
            notificationHelper: NotificationHelper2,
            analytics: EventTracker
        ) {
            // Only when connection details are available
            if (details != null) {
                // The allowed-apps mode reports the chosen split-tunnel apps. The do-not-allow
                // mode reports the skipped apps. Any other mode reports an empty list.
                val splitTunnelingMode = analytics.recentConnection.properties.splitTunnelingStatus
                // Example: in allowed-apps mode with two chosen apps, the event carries those two
                // labels.
                val appLabels = (
                    if (splitTunnelingMode == "split_tunnel_allowed_apps")
                        analytics.persistenceStorage.splitTunnelApps
                    else if (splitTunnelingMode == "split_tunnel_do_not_allowed_apps")
                        analytics.persistenceStorage.skippedApps
                    else emptyList<AppInfo>()
                ).mapTo(ArrayList()) { it.label }

                val vpnUiEvent = AppEvent.VpnConnectedEvent(
                    details,
                    analytics.recentConnection.properties,
                    analytics.speedTestResponseParser,
                    analytics.persistenceStorage.isConnectToFallbackEnabled,
                    appLabels
                )

                val timeTakenToConnectEvent = AppEvent.TimeTakenToConnectEvent(
                    details,
                    analytics.recentConnection.properties,
                    analytics.speedTestResponseParser,
                    analytics.persistenceStorage.isConnectToFallbackEnabled
                )
                // Time-taken is tracked before the connected event.
                analytics.analytics.track(timeTakenToConnectEvent)
                analytics.analytics.track(vpnUiEvent)
            }

            // A null details stores an empty string.
            recentConnection.fastestServerFindingMethod = details?.fastestServerFindingMethod.orEmpty()
            connectionStrategy.handleConnectionDetails(details, recentConnection, userManager, dispatcherProvider)
        }

        // Writes the reported NAS identifier into the stored filter in memory; a null filter is
        // skipped and null details give an empty identifier. The write is saved only for
        // registered users whose details are present and not cancelled.
        fun updateNasIdentifier(
            details : ConnectionDetails?,
            recentConnection: ConnectionSettings,
            userManager: UserSession,
            dispatcherProvider: CoroutinesDispatcherProvider) {
            // Getting the current server filter.
            val currentFilter = recentConnection.persistenceStorage.serverFilter

            // Setting the NAS identifier for the current filter
            currentFilter?.nasIdentifier = details?.nasIdentifier.orEmpty()

            // Example: cancelled details still update the in-memory filter but start no save.
            if (userManager.isRegistered() && details != null && !details.isCancelled) {
                // The save runs on its own unkept IO scope, so this method returns before it
                // completes.
                CoroutineScope(dispatcherProvider.io).launch {
                    SaveServerFilterAction(
                        details = details,
                        filter = currentFilter,
                        filterStore = recentConnection
                    ).run()
                }
            }
        }

        // Order: check the IP first, then clear both caches and mark the connection as not manual;
        // error may be null.
        fun onConnectionError(
            connectionStrategy: ConnectionStrategy,
            error: AtomException?,
            locationRepository: LocationRepository,
            switchServerRepository: SwitchServerRepository,
            recentConnection: ConnectionSettings,
            atom: Atom,
            userManager: UserSession,
            ipAddressManager: IpAddressManager
        ) {
            connectionStrategy.checkDisconnectedIp(atom, userManager, ipAddressManager)
            error?.printStackTrace()
            locationRepository.clearConnectedLocationCache()
            switchServerRepository.clearCache()
            recentConnection.manualConnection = false
        }

        // With null details only the IP check and the connected-location cache clear run; the
        // switch-server cache and the settings are left as they were.
        fun onConnectionResult(
            connectionStrategy: ConnectionStrategy,
            locationRepository: LocationRepository,
            switchServerRepository: SwitchServerRepository,
            recentConnection: ConnectionSettings,
            details: ConnectionDetails?,
            analytics: EventTracker,
            context: Context,
            notificationHelper: NotificationHelper2,
            atom: Atom,
            userManager: UserSession,
            ipAddressManager: IpAddressManager
        ) {
            connectionStrategy.checkDisconnectedIp(atom, userManager, ipAddressManager)
            locationRepository.clearConnectedLocationCache()

            details?.let {
                // connectionAborted is a shared flag on VpnConnectViewModel: repeated cancelled
                // results track one cancel event until a non-cancelled result clears it.
                if (it.isCancelled) {
                    switchServerRepository.clearCache()
                    if (!VpnConnectViewModel.connectionAborted) {
                        VpnConnectViewModel.connectionAborted = true
                        analytics.analytics.track(
                            AppEvent.VpnConnectionCancelledEvent(
                                it,
                                analytics.recentConnection.properties,
                                analytics.speedTestResponseParser,
                                analytics.persistenceStorage.isConnectToFallbackEnabled
                            )
                        )
                    }
                } else {
                    VpnConnectViewModel.connectionAborted = false
                    // A disconnect that is not COC clears the switch-server cache, reports the
                    // current properties and marks the connection as not manual.
                    if (!it.isCocDisconnected()) {
                        switchServerRepository.clearCache()
                        analytics.analytics.track(
                            AppEvent.VpnDisconnectedEvent(
                                it,
                                analytics.recentConnection.properties,
                                analytics.speedTestResponseParser,
                                analytics.persistenceStorage.isConnectToFallbackEnabled
                            )
                        )
                        recentConnection.manualConnection = false
                    } else {
                        // A COC disconnect reports the properties snapshotted by
                        // prepareLocationConnection when fromToggle was true, read through
                        // analytics.recentConnection.
                        try {
                            val cocProperties = analytics.gson.fromJson(
                                analytics.recentConnection.cocProperties,
                                VpnConnectionProperties::class.java
                            )
                            analytics.analytics.track(
                                AppEvent.VpnDisconnectedEvent(
                                    it,
                                    cocProperties,
                                    analytics.speedTestResponseParser,
                                    analytics.persistenceStorage.isConnectToFallbackEnabled
                                )
                            )
                        } catch (e: Exception) {
                            // Stored properties could not be read; the event is skipped
                        }
                    }
                }
                // Runs for cancelled results too: settings are reset unless the disconnect is COC,
                // so a COC disconnect keeps them, cocProperties included.
                if (!it.isCocDisconnected()) {
                    recentConnection.reset()
                }
            }
        }

        // Fetches the public IP only when the status string equals "DISCONNECTED" and the user is
        // registered.
        fun fetchIpIfDisconnected(
            atom: Atom,
            userManager: UserSession,
            ipAddressManager: IpAddressManager
        ) {
            if (atom.currentVpnStatus == "DISCONNECTED" && userManager.isRegistered()) {
                ipAddressManager.fetchPublicIp()
            }
        }
    }
}
