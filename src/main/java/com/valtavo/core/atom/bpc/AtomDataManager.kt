/*
 * Loads VPN locations from the Atom SDK, caches them and serves them to coroutine callers for
 * lookups and latency checks. Countries are fetched first, then cities are attached to them.
 * Priority and feature flags come from a bundled JSON asset, and the list is sorted by priority
 * and kept in cachedLocations; later getLocations calls answer from that cache and first refresh
 * each entry's lock flag. Every SDK callback is bridged into a suspend function with
 * suspendCancellableCoroutine and resumed only while the continuation is active. Failures resume
 * with whatever data exists, often an empty list, and are reported to analytics. The nested types
 * carry the data, convert it to Atom SDK models and write it to and read it from Parcels in a
 * fixed field order.
 */
package com.valtavo.core.atom.bpc

import kotlinx.parcelize.parcelableCreator
import analytics.EventTracker
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.DialingType
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.core.model.DedicatedIPDetails
import com.valtavo.core.model.OVpnConfiguration
import com.valtavo.core.model.Server
import com.valtavo.core.model.WireGuardConfiguration
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.parcelize.Parcelize
import app.preferences.AppState
import app.util2.ConnectionLocationKt.readAssetText

/**
 * Holds three in-memory caches that all suspend functions here read and replace. Nothing in the
 * shown code guards them against access from several threads at once, so callers share the same
 * mutable lists.
 */
@Keep
class AtomDataManager constructor(
    private val context: Context,
    private val atomManager: AtomManager,
    private val analyticsTracker: EventTracker,
    private val storage: AppState,
) {
    /**
     * Passed as the fetchFrom label to cacheLocations and to the failure analytics, so every
     * report names where the failed fetch came from.
     */
    val atom: String = "Atom"

    /**
     * Filled by fetchCountriesFromAtom via cacheLocations, replaced wholesale by mapPingCountries
     * and patched by mapPingCities. getLocations hands out this exact list instance rather than a
     * copy.
     */
    private var cachedLocations: ArrayList<Location> = arrayListOf()

    private var cachedChannels: ArrayList<Channel> = arrayListOf()

    /**
     * Filled on the first successful getProtocols call. clearCache leaves it alone, so protocols
     * stay cached after a cache clear.
     */
    internal var cachedProtocols: ArrayList<com.lorrovia.core.models.Protocol> = arrayListOf()

    /**
     * Sorts in place, highest priority first; for example priorities [2, 5, 0] become [5, 2, 0].
     * sortByDescending is stable, so equal priorities keep their incoming order. Lists of zero or
     * one item are left untouched.
     */
    internal fun sortByPriority(locationsArray: ArrayList<Location>) {
        if (locationsArray.size > 1) {
            locationsArray.sortByDescending { it.priority }
        }
    }

    /**
     * Resolves the continuation with a list of countries that have their cities attached. Only the
     * countries request decides whether anything is returned: if it fails the result is an empty
     * list and the cache is kept, while a failure in the cities request still returns and caches
     * the countries with empty city lists.
     */
    private fun fetchCountriesFromAtom(
        protocol: com.lorrovia.core.models.Protocol,
        continuation: CancellableContinuation<ArrayList<Location>>,
        skipMpTracking: Boolean = false,
    ) {
        // DialingType.VPN is passed as the trailing argument after the callback object.
        atomManager.getCountries(object : CollectionCallback<Country> {
            override fun onSuccess(
                atomCountries: List<Country>,
            ) {
                // Builds the country Locations before the cities request, so both the success and
                // the failure branches of the inner callback have the same list to sort and cache.
                val locationsFromAtom = applyPopularity(atomCountries)

                // This request is nested inside the countries success callback, so it runs only
                // after countries have arrived and locationsFromAtom is ready to receive cities.
                atomManager.getCities(object : CollectionCallback<City> {
                    override fun onSuccess(atomCities: List<City>) {
                        // Attach each country's cities as its sub-locations
                        for (location in locationsFromAtom) {
                            // Each city copies its parent's lock flag, so a locked country never
                            // offers unlocked cities.
                            location.locations = atomCities.filter { it.country == location.code }
                                .map { it.toLocation(isPing = false).apply { lock = location.lock } }
                        }
                        // The sort runs before caching and resuming, so the cache and the caller
                        // both see the list ordered by priority.
                        sortByPriority(locationsFromAtom)
                        cacheLocations(atomCountries, locationsFromAtom, atom, protocol.protocol)
                        if (continuation.isActive) continuation.resume(locationsFromAtom)
                    }

                    // The caller still receives the countries on a cities error; only their city
                    // lists stay empty. The continuation is resumed before tracking, so the
                    // analytics call does not hold up the caller.
                    override fun onError(ex: AtomException) {
                        ex.printStackTrace()
                        sortByPriority(locationsFromAtom)
                        cacheLocations(atomCountries, locationsFromAtom, atom, protocol.protocol)
                        if (continuation.isActive) continuation.resume(locationsFromAtom)
                        trackFailedLoadingLocations(
                            ex.message ?: "",
                            ex.errorCode,
                            fetchFrom = atom,
                            skipMpTracking = skipMpTracking,
                            protocol = protocol.protocol
                        )
                    }

                    override fun onNetworkError(ex: AtomException) {
                        ex.printStackTrace()
                        sortByPriority(locationsFromAtom)
                        cacheLocations(atomCountries, locationsFromAtom, atom, protocol.protocol)
                        if (continuation.isActive) continuation.resume(locationsFromAtom)
                        trackFailedLoadingLocations(
                            ex.message ?: "",
                            ex.errorCode,
                            fetchFrom = atom,
                            skipMpTracking = skipMpTracking,
                            protocol = protocol.protocol
                        )
                    }
                })
            }

            // A countries failure resumes with an empty list and does not touch cachedLocations,
            // so the next getLocations call tries the SDK again.
            override fun onError(ex: AtomException) {
                ex.printStackTrace()
                if (continuation.isActive) continuation.resume(arrayListOf())
                trackFailedLoadingLocations(
                    ex.message ?: "",
                    ex.errorCode,
                    fetchFrom = atom,
                    skipMpTracking = skipMpTracking,
                    protocol = protocol.protocol
                )
            }

            override fun onNetworkError(ex: AtomException) {
                ex.printStackTrace()
                if (continuation.isActive) continuation.resume(arrayListOf())
                trackFailedLoadingLocations(
                    ex.message ?: "",
                    ex.errorCode,
                    fetchFrom = atom,
                    skipMpTracking = skipMpTracking,
                    protocol = protocol.protocol
                )
            }
        }, DialingType.VPN)
    }

    /**
     * Converts SDK countries into Locations and overlays the feature flags and priority from the
     * bundled asset. The asset is read and parsed again on every call.
     */
    private fun applyPopularity(atomCountries: List<Country>): ArrayList<Location> {
        val mapType: Type = object : TypeToken<Map<String, Location>>() {}.type
        // The asset is a JSON object keyed by country code, with each value parsed as a Location;
        // only its flag and priority fields are used later, in applyChanges.
        val popularity: Map<String, Location> = Gson().fromJson(readAssetText(context, "countries_p2p_sorting.json"), mapType)
        val locationsFromAtom = atomCountries.map { atomCountry ->
            val location = atomCountry.toLocation(isPing = false).apply { lock = storage.userConfiguration?.shared_location?.state != true }
            applyChanges(popularity, location)
        }
        return ArrayList(locationsFromAtom)
    }

    /**
     * Does the same overlay as applyPopularity but for Locations that already exist, and leaves
     * their lock flags as they are.
     */
    private fun applyPopularityByLocation(atomCountries: List<Location>): ArrayList<Location> {
        val mapType: Type = object : TypeToken<Map<String, Location>>() {}.type
        val popularity: Map<String, Location> = Gson().fromJson(readAssetText(context, "countries_p2p_sorting.json"), mapType)
        val locationsFromAtom = atomCountries.map { atomCountry ->
            applyChanges(popularity, atomCountry)
        }
        return ArrayList(locationsFromAtom)
    }

    /**
     * Changes the given Location in place and returns that same instance. A code that is missing
     * from the popularity map leaves the location unchanged, including its priority.
     */
    private fun applyChanges(
        popularity: Map<String, Location>,
        location: Location,
    ): Location {
        popularity[location.code]?.let {
            // Each of the five listed protocol names copies both flags from the asset entry; any
            // other name leaves the flags unchanged. For example, an asset entry with is_p2p true
            // gives isP2pEnabled = true under "TCP".
            when (getProtocol().name) {
                "Automatic" -> {
                    location.isP2pEnabled = it.isP2pEnabled
                    location.isQuantumResistant = it.isQuantumResistant
                }

                "TCP" -> {
                    location.isP2pEnabled = it.isP2pEnabled
                    location.isQuantumResistant = it.isQuantumResistant
                }

                "UDP" -> {
                    location.isP2pEnabled = it.isP2pEnabled
                    location.isQuantumResistant = it.isQuantumResistant
                }

                "IKEV" -> {
                    location.isP2pEnabled = it.isP2pEnabled
                    location.isQuantumResistant = it.isQuantumResistant
                }

                "WireGuard" -> {
                    location.isP2pEnabled = it.isP2pEnabled
                    location.isQuantumResistant = it.isQuantumResistant
                }
            }
            // Priority is copied for every matched code whatever the protocol, and sortByPriority
            // later orders lists by this value.
            location.priority = it.priority
        }
        return location
    }

    /**
     * Converts the Locations back to SDK models so the SDK ping helpers can measure them. Country
     * and City are the only location types handled here; the other types start no ping.
     */
    suspend fun pingLocations(
        atomLocations: ArrayList<Location>,
        locationType: LocationType,
    ) = suspendCancellableCoroutine<ArrayList<Location>> { continuation ->
        when (locationType) {
            LocationType.Country -> {
                pingCountries(atomLocations.map { it.toAtomCountry() }.toMutableList(), continuation)
            }

            LocationType.City -> {
                pingCities(atomLocations.map { it.toAtomCity() }.toMutableList(), continuation)
            }
            else -> {}
        }
    }

    /**
     * The first callback receives the measured countries and maps them into the cache. The second
     * callback resumes with an empty list, leaving the cache unchanged.
     */
    private fun pingCountries(
        dataCenters: List<Country>,
        continuation: CancellableContinuation<ArrayList<Location>>,
    ) {
        // Measures the latency of the countries' data centers, then maps the result
        dataCenters.pingCountriesFirst(
            { mutableList ->
                mapPingCountries(
                    mutableList,
                    continuation
                )
            },
            { if (continuation.isActive) continuation.resume(arrayListOf()) }
        )
    }

    private fun pingCities(
        dataCenters: List<City>,
        continuation: CancellableContinuation<ArrayList<Location>>,
    ) {
        // Measures the latency of the cities' data centers, then maps the result
        dataCenters.pingCitiesFirst(
            { mutableList ->
                mapPingCities(
                    mutableList,
                    continuation
                )
            },
            { if (continuation.isActive) continuation.resume(arrayListOf()) }
        )
    }

    /**
     * Returns the measured cities as Locations and also stores them as the sub-locations of the
     * matching cached country, so a later getLocations call returns them.
     */
    private fun mapPingCities(
        dataCenters: List<City>,
        continuation: CancellableContinuation<ArrayList<Location>>,
    ) {
        val citiesList = ArrayList(dataCenters.map { atomCities ->
            atomCities.toLocation(isPing = true)
        })

        // Attach the cities to the cached country with the same code
        if (citiesList.isNotEmpty()) {
            val firstLocation = citiesList[0] // Extract the first item
            // The lookup uses only the first city's code, so the whole list is attached to one
            // country. If no cached country has that code, the cache is left as it is, but the
            // caller still gets the list.
            val cachedLocation = cachedLocations.find { it.code == firstLocation.code } // Find the corresponding cached location
            cachedLocation?.locations = citiesList
        }

        if (continuation.isActive) continuation.resume(citiesList)
    }

    /**
     * Rebuilds the whole country cache from the ping results, overlaying the asset flags and
     * priority. The list keeps the order in which the ping results arrived; no sort is applied
     * here.
     */
    private fun mapPingCountries(
        dataCenters: List<Country>,
        continuation: CancellableContinuation<ArrayList<Location>>,
    ) {
        val mapType: Type = object : TypeToken<Map<String, Location>>() {}.type
        val popularity: Map<String, Location> = Gson().fromJson(readAssetText(context, "countries_p2p_sorting.json"), mapType)
        val locationsFromAtom = dataCenters.map { atomCountries ->
            val location = atomCountries.toLocation(isPing = true)
            applyChanges(popularity, location)
        }
        // Copies the mapped items into a new ArrayList before assigning, so the cache is a
        // separate mutable list that later code can sort or change.
        cachedLocations = arrayListOf<Location>().apply { addAll(locationsFromAtom) }
        if (continuation.isActive) continuation.resume(cachedLocations)

    }

    /**
     * A null isoCode never matches, because every Location code is a non-null String; in that case
     * the function returns null.
     */
    suspend fun getLocationByISO(
        isoCode: String?,
    ): Location? {
        // Calls getLocations, so if the cache is empty this lookup triggers a full network fetch
        // and uses the first match in priority order.
        return getLocations().find { location -> location.code == isoCode }
    }

    suspend fun getLocationByName(
        name: String,
    ): Location? {
        return getLocations().find { location -> location.name == name }
    }

    suspend fun getLocationByCode(
        code: String,
    ): Location? {
        return getLocations().find { location -> location.code == code }
    }

    /**
     * Serves the cache when it has entries and otherwise fetches from the SDK. skipMpTracking only
     * silences the analytics reports for failures during that fetch.
     */
    suspend fun getLocations(skipMpTracking: Boolean = false) =
        suspendCancellableCoroutine<ArrayList<Location>> { continuation ->
            val currentProtocol = getProtocol()

            // An empty cache, whether never filled, cleared or left empty by a failed fetch,
            // always goes back to the SDK.
            if (cachedLocations.isNotEmpty()) {
                if (continuation.isActive) {
                    // The lock flags are worked out again on every cached read, so a change to the
                    // shared_location setting shows up without a refetch. The cities of each
                    // country are updated the same way.
                    val sharedLocation = storage.userConfiguration?.shared_location
                    for (location in cachedLocations) {
                        location.lock = sharedLocation?.state != true

                        for (loc in location.locations) {
                            loc.lock = sharedLocation?.state != true
                        }
                    }
                    continuation.resume(cachedLocations)
                }
            } else {
                if (continuation.isActive) {
                    // The current protocol is read once, before the fetch, and is used only as the
                    // label on failure analytics.
                    fetchCountriesFromAtom(
                        continuation = continuation,
                        protocol = currentProtocol,
                        skipMpTracking = skipMpTracking
                    )
                }
            }
        }

    /**
     * Stores the built list only when the SDK returned at least one country. When the SDK returns
     * no countries, the old cache is kept and the default "Empty Locations returned" message is
     * reported with error code 0.
     */
    internal fun cacheLocations(
        locationsFromAtom: List<Country>,
        locationsArray: ArrayList<Location>,
        fetchFrom: String,
        protocol: String?,
    ) {
        // The check is on the raw SDK list, not on locationsArray, but the two always have the
        // same size because applyPopularity maps one-to-one.
        if (locationsFromAtom.isNotEmpty()) {
            cachedLocations = locationsArray
        } else {
            trackFailedLoadingLocations(fetchFrom = fetchFrom, protocol = protocol)
        }
    }

    /**
     * Gathers defaults for a failure report, so callers only pass the fields they know. Each extra
     * value and errorCode defaults to 0.
     */
    private fun trackFailedLoadingLocations(
        message: String = "Empty Locations returned",
        errorCode: Int = 0,
        extra1: Int = 0,
        extra2: Int = 0,
        skipMpTracking: Boolean = false,
        extra3: Int = 0,
        fetchFrom: String,
        protocol: String?,
    ) {
        // When skipMpTracking is true, nothing is sent at all.
        if (!skipMpTracking) {
            analyticsTracker.trackFailedLoadingLocations(
                message,
                errorCode,
                protocol,
                extra1,
                extra2,
                extra3,
                fetchFrom
            )
        }
    }

    /**
     * Builds a fresh SDK Protocol from the stored setting on every call, so changes to
     * storage.protocol take effect right away.
     */
    fun getProtocol(): com.lorrovia.core.models.Protocol {
        val protocol = com.lorrovia.core.models.Protocol()
        protocol.name = storage.protocol
        // "Automatic" is reported as UDP, so the returned name and protocol are both "UDP". Any
        // other stored value, for example "TCP", is used as both name and protocol unchanged.
        if (protocol.name == "Automatic") {
            protocol.name = "UDP"
            protocol.protocol = "UDP"
        } else {
            protocol.protocol = storage.protocol
        }
        return protocol
    }

    /**
     * Bridges the SDK protocol list into a suspend call and caches a successful result. An error
     * resumes with an empty list and leaves the cache unchanged.
     */
    suspend fun getProtocols() = suspendCancellableCoroutine<ArrayList<com.lorrovia.core.models.Protocol>> { continuation ->
        if (cachedProtocols.isNotEmpty() && continuation.isActive) {
            continuation.resume(cachedProtocols)
        } else {
            atomManager.getProtocols(object : CollectionCallback<com.lorrovia.core.models.Protocol> {
                override fun onSuccess(atomProtocols: List<com.lorrovia.core.models.Protocol>) {
                    // The SDK list is copied into a new ArrayList, so later changes to the SDK's
                    // list do not reach the cache.
                    cachedProtocols = ArrayList(atomProtocols)
                    if (continuation.isActive) continuation.resume(cachedProtocols)
                }

                override fun onError(ex: AtomException) {
                    ex.printStackTrace()
                    if (continuation.isActive) continuation.resume(arrayListOf())
                }

                override fun onNetworkError(ex: AtomException) {
                    ex.printStackTrace()
                    if (continuation.isActive) continuation.resume(arrayListOf())
                }
            })
        }
    }

    /**
     * Empties the lists in place rather than replacing them, so a list that getLocations returned
     * earlier is emptied too. The next getLocations call then refetches because the cache is
     * empty.
     */
    fun clearCache() {
        cachedLocations.clear()
        cachedChannels.clear()
    }

    /**
     * The app's location model, used for countries, cities and other connection targets. Its
     * SerializedName keys let Gson read it from the bundled asset. Equality and hashing use only
     * id, name, code and locationType, so two instances that differ in latency or lock are treated
     * as equal.
     */
    data class Location(
        @SerializedName("id") val id: String = "1",
        @SerializedName("name") var name: String = "SmartConnect",
        @SerializedName("code") var code: String = "SC",
        @SerializedName("favorite") var favorite: Boolean = false,
        @SerializedName("latency") var latency: Int = Int.MAX_VALUE,
        @SerializedName("ping") var ping: Boolean = false,
        @SerializedName("is_p2p") var isP2pEnabled: Boolean = false,
        @SerializedName("is_quantum_resistant") var isQuantumResistant: Boolean = false,
        @SerializedName("is_virtual") var isVirtual: Boolean = false,
        @SerializedName("lock") var lock: Boolean = false,
        @SerializedName("priority") var priority: Int = 0,
        @SerializedName("locationType") var locationType: LocationType = LocationType.Country,
        @SerializedName("recommendedProtocol") val recommendedProtocol: String? = null,
        @SerializedName("dataCenters") val dataCenters: List<DataCenter> = arrayListOf(),
        @SerializedName("locations") var locations: List<Location> = arrayListOf(),
        @SerializedName("protocols") var protocols: ArrayList<Protocol>? = arrayListOf(),
        @SerializedName("serverFilters") var serverFilters: ArrayList<ServerFilter>? = arrayListOf(),
        @SerializedName("connectionType") var connectionType: String? = ItemType.Location.toString(),
        @SerializedName("nas_identifier") var nasIdentifier: String? = "",
        @SerializedName("ip") var ip: String? = "",
        @SerializedName("display") var display: String? = "",
        @SerializedName("dedicated_ip_details") var dedicatedIpDetails: DedicatedIPDetails? = null,
        @SerializedName("server") var server: Server? = null,
        @SerializedName("oVpnConfiguration") var oVpnConfiguration: OVpnConfiguration? = null,
        @SerializedName("wireGuardConfiguration") var wireGuardConfiguration: WireGuardConfiguration? = null,
    ) : Parcelable {
        // Converts this Location, with all its sub-locations, into an SDK Country. The id becomes
        // the SDK country field and the code becomes the isoCode.
        fun toAtomCountry(): Country {
            return Country().apply {
                // Each sub-location passes through toAtomCity, which parses its id as an Int.
                country = this@Location.id
                name = this@Location.name
                isoCode = this@Location.code
                isVirtual = this@Location.isVirtual
                cities = this@Location.locations.map { it.toAtomCity() }.toMutableList()
                dataCenters = this@Location.dataCenters.toAtomDataCenterList()
                protocols = this@Location.protocols?.toAtomProtocolList()
                // The SDK needs a Protocol object, so the recommended protocol string is used as
                // both its name and its protocol value. When there is no recommended protocol, the
                // SDK default is left in place.
                if (this@Location.recommendedProtocol != null) {
                    val protocol = com.lorrovia.core.models.Protocol()
                    protocol.name = this@Location.recommendedProtocol
                    protocol.protocol = this@Location.recommendedProtocol
                    this.recommendedProtocol = protocol
                }
            }
        }

        // Copies the first twenty-one fields. dedicatedIpDetails, server, oVpnConfiguration and
        // wireGuardConfiguration are not passed, so the copy gets their null defaults. The list
        // fields share the same list instances as the source.
        constructor(location: Location) : this(
            location.id,
            location.name,
            location.code,
            location.favorite,
            location.latency,
            location.ping,
            location.isP2pEnabled,
            location.isQuantumResistant,
            location.isVirtual,
            location.lock,
            location.priority,
            location.locationType,
            location.recommendedProtocol,
            location.dataCenters,
            location.locations,
            location.protocols,
            location.serverFilters,
            location.connectionType,
            location.nasIdentifier,
            location.ip,
            location.display
        )

        // Works through EssentialData, so a Location with the same id, name, code and locationType
        // as another is equal to it, even if their flags, latency or children differ.
        override fun equals(other: Any?): Boolean {
            if (other !is Location) return false
            return EssentialData(this) == EssentialData(other)
        }

        // A null serverFilters list gives an empty result, so callers can always pass the return
        // value straight to the SDK.
        fun fetchServerFilter(): List<com.lorrovia.sdk.android.ServerFilter> {
            if (serverFilters != null) {
                return serverFilters?.toAtomServerFilterList() ?: arrayListOf()
            }
            return arrayListOf()
        }

        // Hashes the same four fields that equals compares, so equal Locations land in the same
        // HashSet or HashMap bucket.
        override fun hashCode(): Int {
            return EssentialData(this).hashCode()
        }

        fun isCitiesAvailable(): Boolean {
            return locations.isNotEmpty()
        }

        // Converts this Location into an SDK City, with the Location code stored as the city's
        // country.
        fun toAtomCity(): City {
            return City().apply {
                // toInt throws NumberFormatException for a non-numeric id; the default id "1"
                // becomes 1.
                id = this@Location.id.toInt()
                name = this@Location.name
                country = this@Location.code
                dataCenters = this@Location.dataCenters.toAtomDataCenterListForCity()
                protocols = this@Location.protocols?.toAtomProtocolList()
                if (this@Location.recommendedProtocol != null) {
                    val protocol1 = com.lorrovia.core.models.Protocol()
                    protocol1.name = this@Location.recommendedProtocol
                    protocol1.protocol = this@Location.recommendedProtocol
                    this.recommendedProtocol = protocol1
                }
            }
        }

        // Cities show as "name, code", for example "Paris, FR". Countries and all other types show
        // just the name.
        val displayName: String
            get() {
            return when (locationType) {
                LocationType.City -> "$name, $code"
                LocationType.Country -> name
                else -> name
            }
        }

        // Reads fields in exactly the order writeToParcel writes them; any change to one side has
        // to be made on the other.
        companion object CREATOR : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel): Location {
                // id, name and code are written as non-null Strings, and the non-null assertion
                // throws if the parcel holds null for any of them.
                val id = parcel.readString()!!
                val name = parcel.readString()!!
                val code = parcel.readString()!!
                val favorite = parcel.readInt() != 0
                val latency = parcel.readInt()
                val ping = parcel.readInt() != 0
                val isP2pEnabled = parcel.readInt() != 0
                val isQuantumResistant = parcel.readInt() != 0
                val isVirtual = parcel.readInt() != 0
                val lock = parcel.readInt() != 0
                val priority = parcel.readInt()
                // Uses the Location class loader so the @Parcelize LocationType objects can be
                // found when the parcel is read.
                val locationType = parcel.readParcelable<LocationType>(Location::class.java.classLoader)!!
                val recommendedProtocol = parcel.readString()
                // Each list is written as a count followed by that many items, and is read back
                // item by item using the nested type's CREATOR.
                val dataCenterCount = parcel.readInt()
                val dataCenters = ArrayList<DataCenter>(dataCenterCount)
                for (i in 0 until dataCenterCount) {
                    dataCenters.add(DataCenter.CREATOR.createFromParcel(parcel))
                }
                val locationCount = parcel.readInt()
                val locations = ArrayList<Location>(locationCount)
                for (i in 0 until locationCount) {
                    // Sub-locations are read recursively with this same creator, matching the
                    // recursive writeToParcel calls.
                    locations.add(CREATOR.createFromParcel(parcel))
                }
                // Nullable lists are read in two steps: a presence flag, where 0 means null, then
                // the count and the items.
                val protocols: ArrayList<Protocol>?
                if (parcel.readInt() == 0) {
                    protocols = null
                } else {
                    val protocolCount = parcel.readInt()
                    protocols = ArrayList(protocolCount)
                    for (i in 0 until protocolCount) {
                        protocols.add(Protocol.CREATOR.createFromParcel(parcel))
                    }
                }
                val serverFilters: ArrayList<ServerFilter>?
                if (parcel.readInt() == 0) {
                    serverFilters = null
                } else {
                    val filterCount = parcel.readInt()
                    serverFilters = ArrayList(filterCount)
                    for (i in 0 until filterCount) {
                        serverFilters.add(ServerFilter.CREATOR.createFromParcel(parcel))
                    }
                }
                val connectionType = parcel.readString()
                val nasIdentifier = parcel.readString()
                val ip = parcel.readString()
                val display = parcel.readString()
                // Each nullable object has an int presence flag in front of it; the value is read
                // only when the flag is non-zero.
                val dedicatedIpDetails =
                    if (parcel.readInt() == 0) null else DedicatedIPDetails.CREATOR.createFromParcel(parcel)
                val server = if (parcel.readInt() == 0) null else Server.CREATOR.createFromParcel(parcel)
                val oVpnConfiguration =
                    if (parcel.readInt() == 0) null else OVpnConfiguration.CREATOR.createFromParcel(parcel)
                val wireGuardConfiguration =
                    if (parcel.readInt() == 0) null else parcelableCreator<WireGuardConfiguration>().createFromParcel(parcel)
                return Location(
                    id, name, code, favorite, latency, ping, isP2pEnabled, isQuantumResistant, isVirtual, lock,
                    priority, locationType, recommendedProtocol, dataCenters, locations, protocols, serverFilters,
                    connectionType, nasIdentifier, ip, display, dedicatedIpDetails, server, oVpnConfiguration,
                    wireGuardConfiguration
                )
            }

            override fun newArray(size: Int): Array<Location?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        // Booleans are written as 1 or 0 ints, and createFromParcel reads any non-zero value back
        // as true.
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.run {
                writeString(id)
                writeString(name)
                writeString(code)
                writeInt(if (favorite) 1 else 0)
                writeInt(latency)
                writeInt(if (ping) 1 else 0)
                writeInt(if (isP2pEnabled) 1 else 0)
                writeInt(if (isQuantumResistant) 1 else 0)
                writeInt(if (isVirtual) 1 else 0)
                writeInt(if (lock) 1 else 0)
                writeInt(priority)
                writeParcelable(locationType, flags)
                writeString(recommendedProtocol)
                writeInt(dataCenters.size)
                dataCenters.forEach { it.writeToParcel(this, flags) }
                writeInt(locations.size)
                locations.forEach { it.writeToParcel(this, flags) }
                // Writing 0 for null and 1 followed by the size for a list keeps a null list apart
                // from an empty one; an empty list is written as 1 and 0.
                if (protocols == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(protocols!!.size)
                    protocols!!.forEach { it.writeToParcel(this, flags) }
                }
                if (serverFilters == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(serverFilters!!.size)
                    serverFilters!!.forEach { it.writeToParcel(this, flags) }
                }
                writeString(connectionType)
                writeString(nasIdentifier)
                writeString(ip)
                writeString(display)

                if (dedicatedIpDetails == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    dedicatedIpDetails!!.writeToParcel(this, flags)
                }

                if (server == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    server!!.writeToParcel(this, flags)
                }

                if (oVpnConfiguration == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    oVpnConfiguration!!.writeToParcel(this, flags)
                }

                if (wireGuardConfiguration == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    wireGuardConfiguration!!.writeToParcel(this, flags)
                }
            }
        }
    }

    /**
     * Describes one data center of a location. It converts to the SDK model and can be parcelled.
     */
    data class DataCenter(
        @SerializedName("id") val id: Int,
        @SerializedName("hostname") val hostname: String,
        @SerializedName("pingIpAddress") val pingIpAddress: String,
        @SerializedName("responseTime") val responseTime: Int,
        @SerializedName("reachable") val reachable: Boolean,
        @SerializedName("active") val active: Boolean,
    ) : Parcelable {
        fun toAtomDataCenter(): com.lorrovia.core.models.DataCenter {
            return com.lorrovia.core.models.DataCenter().apply {
                id = this@DataCenter.id
                hostName = this@DataCenter.hostname
                pingIpAddress = this@DataCenter.pingIpAddress
                responseTime = this@DataCenter.responseTime
                reachable = this@DataCenter.reachable
                active = this@DataCenter.active
            }
        }

        /**
         * Compares all six fields, which is the same check the data class would generate.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DataCenter) return false

            if (id != other.id) return false
            if (hostname != other.hostname) return false
            if (pingIpAddress != other.pingIpAddress) return false
            if (responseTime != other.responseTime) return false
            if (reachable != other.reachable) return false
            if (active != other.active) return false

            return true
        }

        /**
         * Uses the usual multiply-by-31 combination over all fields; for example, id 2 followed by
         * a hostname hash h gives 31 * 2 + h = 62 + h before the next field is added.
         */
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + hostname.hashCode()
            result = 31 * result + pingIpAddress.hashCode()
            result = 31 * result + responseTime
            result = 31 * result + (if (reachable) 1 else 0)
            result = 31 * result + (if (active) 1 else 0)
            return result
        }

        /**
         * The read order is id, hostname, pingIpAddress, responseTime, reachable, active, which
         * matches writeToParcel.
         */
        companion object CREATOR : Parcelable.Creator<DataCenter> {
            override fun createFromParcel(parcel: Parcel): DataCenter {
                return DataCenter(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<DataCenter?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.run {
                writeInt(id)
                writeString(hostname)
                writeString(pingIpAddress)
                writeInt(responseTime)
                writeInt(if (reachable) 1 else 0)
                writeInt(if (active) 1 else 0)
            }
        }
    }

    /**
     * A server filter that picks servers by NAS identifier. Equality and hashing use only
     * nasIdentifier, so two filters with the same identifier but opposite include flags count as
     * equal.
     */
    data class ServerFilter(
        @SerializedName("nasIdentifier") var nasIdentifier: String?,
        @SerializedName("filterType") var filterType: ServerFilterType,
    ) : Parcelable {
        /**
         * A filter with a null nasIdentifier equals another filter with a null nasIdentifier.
         */
        override fun equals(other: Any?): Boolean {
            return if (other != null && other is ServerFilter) nasIdentifier == other.nasIdentifier else false
        }

        override fun describeContents() = 0

        override fun hashCode(): Int {
            return nasIdentifier?.hashCode() ?: 0
        }

        /**
         * A null identifier is sent to the SDK as an empty string.
         */
        fun toAtomServerFilter(): com.lorrovia.sdk.android.ServerFilter {
            return com.lorrovia.sdk.android.ServerFilter(
                nasIdentifier ?: "",
                filterType.toAtomServerFilterType()
            )
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.run {
                writeString(nasIdentifier)
                // The filter type writes its own single int right after the string, and
                // ServerFilterType.CREATOR reads it back in that position.
                filterType.writeToParcel(this, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<ServerFilter> {
            override fun createFromParcel(parcel: Parcel): ServerFilter {
                return ServerFilter(parcel.readString(), ServerFilterType.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ServerFilter?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Wraps a single include/exclude flag that Gson reads from the "isIncluded" key.
     */
    class ServerFilterType(
        @SerializedName("isIncluded") var include: Boolean,
    ) : Parcelable {
        override fun describeContents() = 0


        /**
         * true maps to INCLUDE and false to EXCLUDE.
         */
        fun toAtomServerFilterType(): com.lorrovia.sdk.android.ServerFilterType {
            return if (include) com.lorrovia.sdk.android.ServerFilterType.INCLUDE else com.lorrovia.sdk.android.ServerFilterType.EXCLUDE
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.run {
                writeInt(if (include) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<ServerFilterType> {
            override fun createFromParcel(parcel: Parcel): ServerFilterType {
                return ServerFilterType(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ServerFilterType?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A protocol as a pair of name and protocol strings, used in Location protocol lists and
     * converted to the SDK Protocol when passed to the SDK.
     */
    data class Protocol(
        @SerializedName("name") val name: String,
        @SerializedName("protocol") val protocol: String,
    ) : Parcelable {

        fun toAtomProtocol(): com.lorrovia.core.models.Protocol {
            return com.lorrovia.core.models.Protocol().apply {
                this.protocol = this@Protocol.protocol
                this.name = this@Protocol.name
            }
        }

        /**
         * Both strings are read as non-null in the order name, protocol, matching writeToParcel.
         */
        companion object CREATOR : Parcelable.Creator<Protocol> {
            override fun createFromParcel(parcel: Parcel): Protocol {
                return Protocol(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Protocol?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.run {
                writeString(name)
                writeString(protocol)
            }
        }
    }

    /**
     * The four fields that make up a Location's identity. The data class generates equals and
     * hashCode from them, and Location.equals and Location.hashCode use those.
     */
    data class EssentialData(
        @SerializedName("id") val id: String = "1",
        @SerializedName("name") val name: String = "SmartConnect",
        @SerializedName("code") val code: String = "SC",
        @SerializedName("locationType") val locationType: LocationType,
    ) {
        constructor(location: Location) : this(
            location.id,
            location.name,
            location.code,
            location.locationType,
        )
    }

    sealed class LocationType : Parcelable {
        @Parcelize
        object SmartConnect : LocationType() {
            override fun toString() = "SmartConnect"
        }

        @Parcelize
        object Country : LocationType() {
            override fun toString() = "Country"
        }

        @Parcelize
        object City : LocationType() {
            override fun toString() = "City"
        }

        @Parcelize
        object DedicatedIP : LocationType() {
            override fun toString() = "DedicatedIP"
        }

        @Parcelize
        object DedicatedVPS : LocationType() {
            override fun toString() = "DedicatedVPS"
        }
    }
}
