package app.connection

import app.preferences.AppState
import app.preferences.KeyValueStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.atom.bpc.LocationServerFilter

class ConnectionSettings(
    private val storage: KeyValueStore,
    private val persistenceStorage: AppState,
    private val gson: Gson
) {
    private val serverFilterType = object : TypeToken<ArrayList<AtomDataManager.ServerFilter>>() {}.type

    private var selectedInterface: String by
        StoredStringProperty(storage, "selected_interface")

    private var selectedScreen: String by
        StoredStringProperty(storage, "selected_interface")

    private var connectVia: String by
        StoredStringProperty(storage, "connect_via")

    private var speedUpload: String by
        StoredStringProperty(storage, "key_upload_speed")

    private var fastestServerFindingMethod: String by
        StoredStringProperty(storage, "key_fastest_server_finding_method")

    private var speedDownload: String by
        StoredStringProperty(storage, "key_downloading_speed")

    private var cocProperties: String by
        StoredStringProperty(storage, "key_coc_properties")

    private var selectedProtocol: String by
        StoredStringProperty(storage, "key_select_protocol_on_recent_connection")

    private var manualConnection: Boolean? = false

    fun getConnectVia2() = connectVia

    fun setSelectedProtocol(proto: String) {
        selectedProtocol = proto
    }
    fun getSelectedProtocol2() = selectedProtocol

    fun reset() {
        connectVia = ""
        selectedInterface = ""
        fastestServerFindingMethod = ""
        cocProperties = ""
        setSelectedProtocol("")
        storage.remove("connection_info")
        setSplitTunnelingStatus(null)
        persistenceStorage.setAutoReconnect(false)
        setManualConnection(false)
    }

    private var cachedLocation: AtomDataManager.Location? = null
    fun getConnectedLocation(): AtomDataManager.Location? {
        if (cachedLocation == null) {
            storage.getString("connected_location", "").let {
                if (it.isNotEmpty()) {
                    cachedLocation = gson.fromJson(it, AtomDataManager.Location::class.java)
                }
            }
        }

        return cachedLocation
    }

    @JvmField
    var splitTunnelingStatus: String? = null
    private fun getSplitTunnelingStatus() = splitTunnelingStatus
        ?: storage.getString("key_split_tunneling_status", "")
    private fun setSplitTunnelingStatus(status: String?) {
        splitTunnelingStatus = status
        storage.remove("key_split_tunneling_status")
    }

    private var cachedServerFilters: MutableList<AtomDataManager.ServerFilter>? = null
    private fun getServerFilters(): List<AtomDataManager.ServerFilter>? {
        var serverFilters: List<AtomDataManager.ServerFilter>? = cachedServerFilters
        if (serverFilters == null) {
            val filrers = storage.getString("location_server_filters", "")
            serverFilters =
                if (filrers.isNotEmpty()) {
                    gson.fromJson<ArrayList<AtomDataManager.ServerFilter>>(filrers, serverFilterType)
                } else null
        }
        return serverFilters
    }

    fun setManualConnection(m: Boolean?) {
        manualConnection = m
        if (m != null) {
            storage.setBoolean("key_is_manual_connection", m)
        } else {
            storage.remove("key_is_manual_connection")
        }
    }

    private var selectedLocation: AtomDataManager.Location? = null

    fun getSelectedLocation(): AtomDataManager.Location? {
        var location = selectedLocation
        if (location == null) {
            storage.getString("selected_location_obj", "").let {
                if (it.isNotEmpty()) {
                    location = gson.fromJson(it, AtomDataManager.Location::class.java)
                }
            }
        }
        return location
    }

    fun setSelectedLocation(p: AtomDataManager.Location?) {
        selectedLocation = p
        if (p != null) {
            storage.setString("selected_location_obj", gson.toJson(p))
        } else {
            storage.remove("selected_location_obj")
        }
    }

    fun getSelectedInterface2() = selectedInterface

    fun getSelectedScreen2() = selectedScreen

    fun setServerFilter(filter: LocationServerFilter?) {
        if (filter != null) {
            persistenceStorage.setServerFilter(filter)
        } else {
            persistenceStorage.setServerFilter(LocationServerFilter())
        }
    }

    fun getState(): VpnConnectionProperties {
        val connectedVia = getConnectVia2()
        val selectedInterface = getSelectedInterface2()
        val selectedProtocol = getSelectedProtocol2()
        val selectedLocation = getSelectedLocation()
        val isFirstLaunch = persistenceStorage.isFirstLaunch()
        val isVPNStartedByUser = persistenceStorage.isVpnConnected()
        val splitTunnelingStatus = getSplitTunnelingStatus()
        val serverFilters = getServerFilters()
        val autoReconnect = persistenceStorage.isAutoConnectEnabled()
        val selectedScreen = getSelectedScreen2()
        return VpnConnectionProperties(
            connectedVia,
            selectedInterface,
            selectedProtocol,
            selectedLocation,
            isFirstLaunch,
            isVPNStartedByUser,
            splitTunnelingStatus,
            serverFilters,
            autoReconnect,
            selectedScreen,
            persistenceStorage.isFeatureEnabled(persistenceStorage.getProtocol())
        )
    }
}
