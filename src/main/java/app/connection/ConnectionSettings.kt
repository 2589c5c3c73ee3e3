/*
 * Keeps VPN connection preferences in a key-value store and assembles them into a
 * VpnConnectionProperties snapshot. Plain string settings go through StoredStringProperty
 * delegates keyed by fixed names. Locations and server filters are stored as Gson JSON, with
 * in-memory caches in front of the store. getState reads these values together with flags from
 * AppState each time it is called, so a snapshot does not follow later changes, and reset clears
 * the connection-specific subset.
 */
package app.connection

import app.preferences.AppState
import app.preferences.KeyValueStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.atom.bpc.LocationServerFilter

class ConnectionSettings(
    val preferences: KeyValueStore,
    val persistenceStorage: AppState,
    private val gson: Gson
) {
    private val storage: KeyValueStore get() = preferences

    /**
     * The TypeToken keeps the ArrayList element type, which a plain class literal would lose to
     * erasure, so Gson can build ServerFilter elements.
     */
    private val serverFilterType = object : TypeToken<ArrayList<AtomDataManager.ServerFilter>>() {}.type

    var selectedInterface: String by
        StoredStringProperty(preferences, "selected_interface")

    var selectedScreen: String by
        StoredStringProperty(preferences, "selected_screen")

    var connectVia: String by
        StoredStringProperty(preferences, "connect_via")

    var speedUpload: String by
        StoredStringProperty(preferences, "key_upload_speed")

    var fastestServerFindingMethod: String by
        StoredStringProperty(preferences, "key_fastest_server_finding_method")

    var speedDownload: String by
        StoredStringProperty(preferences, "key_downloading_speed")

    var cocProperties: String by
        StoredStringProperty(preferences, "key_coc_properties")

    var selectedProtocol: String by
        StoredStringProperty(preferences, "key_select_protocol_on_recent_connection")

    /**
     * Read from the store once, when the object is built; after that the field is the source.
     * Assigning null removes the key instead of storing a value.
     */
    var manualConnection: Boolean? = storage.getBoolean("key_is_manual_connection", false)
        set(m) {
            field = m
            if (m != null) {
                storage.setBoolean("key_is_manual_connection", m)
            } else {
                storage.remove("key_is_manual_connection")
            }
        }

    fun getConnectVia2() = connectVia

    // The property's own setter already takes the JVM name setSelectedProtocol.
    @JvmName("saveSelectedProtocol")
    fun setSelectedProtocol(proto: String) {
        selectedProtocol = proto
    }
    fun getSelectedProtocol2() = selectedProtocol

    /**
     * Stores false for the manual flag rather than removing it. The selected screen, both speeds
     * and both locations keep their values.
     */
    fun reset() {
        connectVia = ""
        selectedInterface = ""
        fastestServerFindingMethod = ""
        cocProperties = ""
        setSelectedProtocol("")
        storage.remove("connection_info")
        setSplitTunnelingStatus(null)
        persistenceStorage.setFilteredServerRequested(false)
        manualConnection = false
    }

    private var cachedLocation: AtomDataManager.Location? = null

    /** The location of the last connection, kept under "connected_location". */
    var connectedLocation: AtomDataManager.Location?
        get() {
            // A missing or empty stored string leaves the cache null, so the store is read again
            // on the next access.
            if (cachedLocation == null) {
                storage.getString("connected_location", "").let {
                    if (it.isNotEmpty()) {
                        cachedLocation = gson.fromJson(it, AtomDataManager.Location::class.java)
                    }
                }
            }

            return cachedLocation
        }
        set(location) {
            // Updating the cache here is what keeps the getter from returning the previously
            // parsed location.
            cachedLocation = location
            if (location != null) {
                storage.setString("connected_location", gson.toJson(location))
            } else {
                storage.remove("connected_location")
            }
        }

    /**
     * Public field, so Java callers can set it directly. A non-null value here takes priority over
     * the stored string in getSplitTunnelingStatus.
     */
    @JvmField
    var splitTunnelingStatus: String? = null
    private fun getSplitTunnelingStatus() = splitTunnelingStatus
        ?: storage.getString("key_split_tunneling_status", "")
    /**
     * Only the in-memory field takes the new status, and the stored key is removed in every case.
     * With a null status the getter therefore falls back to whatever the store returns for the
     * missing key with default "".
     */
    private fun setSplitTunnelingStatus(status: String?) {
        splitTunnelingStatus = status
        storage.remove("key_split_tunneling_status")
    }

    var cachedServerFilters: MutableList<AtomDataManager.ServerFilter>? = null
    /**
     * The parsed list is returned but not written back to cachedServerFilters, so until that field
     * is set each call parses the stored JSON again. An empty stored string gives null.
     */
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

    // The selected location in call form, as the widget's state update reads it.
    fun selectedLocation(): AtomDataManager.Location? = selectedLocation

    private var cachedSelectedLocation: AtomDataManager.Location? = null

    var selectedLocation: AtomDataManager.Location?
        get() {
            // Unlike connectedLocation, a value parsed from the store is not put in
            // cachedSelectedLocation, so only the setter fills the cache.
            var location = cachedSelectedLocation
            if (location == null) {
                storage.getString("selected_location_obj", "").let {
                    if (it.isNotEmpty()) {
                        location = gson.fromJson(it, AtomDataManager.Location::class.java)
                    }
                }
            }
            return location
        }
        set(p) {
            cachedSelectedLocation = p
            if (p != null) {
                storage.setString("selected_location_obj", gson.toJson(p))
            } else {
                storage.remove("selected_location_obj")
            }
        }

    fun getSelectedInterface2() = selectedInterface

    fun getSelectedScreen2() = selectedScreen

    /**
     * A null filter is replaced with a default LocationServerFilter, so this call always stores a
     * filter object.
     */
    fun saveServerFilter(filter: LocationServerFilter?) {
        if (filter != null) {
            persistenceStorage.setServerFilter(filter)
        } else {
            persistenceStorage.setServerFilter(LocationServerFilter())
        }
    }

    /**
     * Builds a new snapshot on every access rather than keeping one.
     */
    val properties: VpnConnectionProperties
        get() = getState()

    fun getState(): VpnConnectionProperties {
        val connectedVia = getConnectVia2()
        val selectedInterface = getSelectedInterface2()
        val selectedProtocol = getSelectedProtocol2()
        val selectedLocation = selectedLocation
        val filteredServerRequested = persistenceStorage.isFilteredServerRequested()
        val personalizedServerStatus = persistenceStorage.isPersonalizedServerEnabled()
        val splitTunnelingStatus = getSplitTunnelingStatus()
        val serverFilters = getServerFilters()
        val experimentServerRequested = persistenceStorage.isExperimentedUser()
        val selectedScreen = getSelectedScreen2()
        // Arguments are positional, so their order must match the VpnConnectionProperties
        // constructor. The last one asks AppState whether automatic port is on for the protocol
        // AppState holds, not for selectedProtocol.
        return VpnConnectionProperties(
            connectedVia,
            selectedInterface,
            selectedProtocol,
            selectedLocation,
            filteredServerRequested,
            personalizedServerStatus,
            splitTunnelingStatus,
            serverFilters,
            experimentServerRequested,
            selectedScreen,
            persistenceStorage.isAutomaticPortEnabled(persistenceStorage.getProtocol())
        )
    }
}
