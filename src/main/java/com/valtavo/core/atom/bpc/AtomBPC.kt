/*
 * Wraps two SDK managers, atomBpcManager and atomManager, behind suspend functions that return
 * app-side Location, channel and protocol lists, and keeps each list in an in-memory cache.
 * Callback-style SDK calls are bridged with suspendCancellableCoroutine, and resumes are guarded
 * by continuation.isActive in most places, so a cancelled caller is simply not resumed. For
 * non-Proxy protocols, countries come from atomBpcManager first and from atomManager on failure;
 * each path merges values from the countries_p2p_sorting.json asset, sorts by priority, caches and
 * resumes. The caches are checked only for emptiness, so they stay in use across protocol changes
 * until clearCache is called. The nested data classes convert between the app Location model and
 * the SDK Country, City, Channel and DataCenter models.
 */
package com.valtavo.core.atom.bpc

import android.content.Context
import android.os.Parcelable

import androidx.annotation.Keep

import com.lorrovia.bpc.AtomBPCManager
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.ConnectionType
import com.lorrovia.sdk.android.DialingType
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.valtavo.core.data.channels.ShortcutType
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.core.data.inventory.ProxyCountriesModel
import com.valtavo.core.model.DedicatedIPDetails
import com.valtavo.core.model.OVpnConfiguration
import com.valtavo.core.model.Server
import com.valtavo.core.model.channels.ShortcutModel

import app.preferences.AppState as Storage

import app.util2.ConnectionLocationKt.readAssetText

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.parcelize.Parcelize

import analytics.EventTracker as AnalyticsTracker

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Keep stops the shrinker from removing or renaming this class. One instance holds the caches
 * shared by every fetch path, so the location, channel and protocol lists seen by callers depend
 * on which instance they use.
 */
@Keep
class AtomBPC(
    private val context: Context,
    private val atomBpcManager: AtomBPCManager,
    private val atomManager: AtomManager,
    internal val analyticsTracker: AnalyticsTracker,
    private val storage: Storage,
) {

    /**
     * Country-level locations, each carrying its cities in locations. It is written by
     * cacheLocations, mapPingCountries and getLocalProxyCountries, and emptied by clearCache. An
     * empty list counts as not loaded, so a source that returns no countries is asked again on
     * every getLocations call.
     */
    private var cachedLocations: ArrayList<Location> = ArrayList()
    /**
     * Filled only by the atomManager paths in fetchChannelsFromAtom and fetchChannelsOnFailure.
     * The atomBpcManager success path resumes without storing, so while that path succeeds,
     * getChannels asks the SDK again on each call.
     */
    private var cachedChannels: ArrayList<com.lorrovia.core.models.Channel> = ArrayList()
    /**
     * Filled by getProtocols on its first successful fetch. clearCache does not empty it.
     */
    internal var cachedProtocols: ArrayList<com.lorrovia.core.models.Protocol> = ArrayList()

    /**
     * Looks up the asset entry whose key equals the SDK location's code and, if one is found,
     * copies values onto that same object, which is then returned. Example: protocol TCP and an
     * asset entry with priority 5 and isP2pEnabled true give the location priority 5 and P2P on.
     * With protocol Proxy, only the priority 5 is copied.
     */
    private fun applyChanges(
        locationsFromAssets: Map<String, Location>,
        locationFromAtom: Location
    ): Location {
        val location = locationsFromAssets[locationFromAtom.code]
        location?.let {
            // The five named branches all copy the same two flags. getProtocol reports a stored
            // Automatic as UDP, so the Automatic branch is not reached through it, and Proxy or
            // any unlisted name falls to else.
            when (getProtocol().name) {
                "Automatic" -> {
                    locationFromAtom.apply {
                        isP2pEnabled = location.isP2pEnabled
                        isQuantumResistant = location.isQuantumResistant
                    }
                }

                "TCP" -> {
                    locationFromAtom.apply {
                        isP2pEnabled = location.isP2pEnabled
                        isQuantumResistant = location.isQuantumResistant
                    }
                }

                "UDP" -> {
                    locationFromAtom.apply {
                        isP2pEnabled = location.isP2pEnabled
                        isQuantumResistant = location.isQuantumResistant
                    }
                }

                "IKEV" -> {
                    locationFromAtom.apply {
                        isP2pEnabled = location.isP2pEnabled
                        isQuantumResistant = location.isQuantumResistant
                    }
                }

                "WireGuard" -> {
                    locationFromAtom.apply {
                        isP2pEnabled = location.isP2pEnabled
                        isQuantumResistant = location.isQuantumResistant
                    }
                }

                else -> {

                }
            }
            // Priority is copied whatever the protocol is, and sortByPriority orders by it later.
            // Codes with no asset entry keep whatever priority toAtomBPCLocation gave them.
            locationFromAtom.priority = location.priority
        }
        return locationFromAtom
    }

    /**
     * Converts each SDK country with toAtomBPCLocation(false), sets its lock flag, then merges the
     * asset values through applyChanges. The asset is read and parsed again on every call.
     */
    private fun applyPopularity(atomCountries: List<com.lorrovia.core.models.Country>): ArrayList<Location> {
        val locationsFromAssets: Map<String, Location> = Gson().fromJson(
            readAssetText(context, "countries_p2p_sorting.json"),
            object : TypeToken<Map<String, Location>>() {}.type
        )
        return ArrayList(atomCountries.map { atomCountry ->
            val location = atomCountry.toAtomBPCLocation(false)
            // lock is true unless the stored user configuration has shared_location with state
            // true. A missing configuration, a missing shared_location or a null state all lock
            // the location.
            location.lock =
                !(storage.getUserConfiguration()?.shared_location?.state ?: false)
            applyChanges(locationsFromAssets, location)
        })
    }

    /**
     * Applies the same asset merge as applyPopularity to Locations that already exist, leaving
     * lock untouched. It is used for the locally built proxy list.
     */
    private fun applyPopularityByLocation(locations: List<Location>): ArrayList<Location> {
        val locationsFromAssets: Map<String, Location> = Gson().fromJson(
            readAssetText(context, "countries_p2p_sorting.json"),
            object : TypeToken<Map<String, Location>>() {}.type
        )
        return ArrayList(locations.map { location ->
            applyChanges(locationsFromAssets, location)
        })
    }

    /**
     * Stores the list only when the SDK returned at least one country; an empty response keeps the
     * previous cache and reports a failure with the default message. The cache and the list
     * resumed to the caller are the same ArrayList, so a caller that mutates the result also
     * changes the cache.
     */
    internal fun cacheLocations(
        atomCountries: List<com.lorrovia.core.models.Country>,
        sortedLocations: ArrayList<Location>
    ) {
        if (atomCountries.isNotEmpty()) {
            cachedLocations = sortedLocations
        } else {
            analyticsTracker.trackFailedLocations(protocol = getProtocol().name)
        }
    }

    /**
     * VPN dialing asks atomBpcManager and, on error, falls back to fetchChannelsOnFailure. PROXY
     * dialing asks atomManager with DialingType.PROXY, caches the list on success and resumes with
     * an empty list on either kind of error, so the proxy path never throws to the caller.
     */
    private fun fetchChannelsFromAtom(
        protocol: com.lorrovia.core.models.Protocol,
        continuation: CancellableContinuation<ArrayList<com.lorrovia.core.models.Channel>>,
        dialingType: DialingType
    ) {
        if (dialingType == DialingType.VPN) {
            atomBpcManager.getChannels(
                { channelsList ->
                    if (continuation.isActive) {
                        continuation.resume(ArrayList(channelsList))
                    }
                },
                { e ->
                    fetchChannelsOnFailure(continuation, e, protocol)
                }
            )
        } else {
            atomManager.getChannels(
                object : CollectionCallback<com.lorrovia.core.models.Channel> {
                    override fun onSuccess(channelsList: MutableList<com.lorrovia.core.models.Channel>) {
                        cachedChannels = ArrayList(channelsList)
                        if (continuation.isActive) {
                            continuation.resume(cachedChannels)
                        }
                    }

                    override fun onError(ex: AtomException) {
                        if (continuation.isActive) {
                            continuation.resume(ArrayList())
                        }
                    }

                    override fun onNetworkError(ex: AtomException) {
                        if (continuation.isActive) {
                            continuation.resume(ArrayList())
                        }
                    }
                },
                DialingType.PROXY
            )
        }
    }

    /**
     * Retries through atomManager with DialingType.VPN. On success the result is cached. On any
     * error the caller receives e, the earlier atomBpcManager exception, rather than ex from this
     * retry.
     */
    internal fun fetchChannelsOnFailure(
        continuation: CancellableContinuation<ArrayList<com.lorrovia.core.models.Channel>>,
        e: AtomException,
        protocol: com.lorrovia.core.models.Protocol
    ) {
        atomManager.getChannels(
            object : CollectionCallback<com.lorrovia.core.models.Channel> {
                override fun onSuccess(channelsList: MutableList<com.lorrovia.core.models.Channel>) {
                    cachedChannels = ArrayList(channelsList)
                    if (continuation.isActive) {
                        continuation.resume(cachedChannels)
                    }
                }

                override fun onError(ex: AtomException) {
                    if (continuation.isActive) {
                        continuation.resumeWithException(e)
                    }
                }

                override fun onNetworkError(ex: AtomException) {
                    if (continuation.isActive) {
                        continuation.resumeWithException(e)
                    }
                }
            },
            DialingType.VPN
        )
    }

    /**
     * Fallback after getCountriesByProtocol fails; exception is that earlier failure. On success,
     * the countries are built first and their cities are requested next. Whether or not the cities
     * arrive, the countries are sorted, cached and resumed, and a failed city request leaves every
     * country without cities.
     */
    internal fun fetchCountriesFromAtom(
        continuation: CancellableContinuation<ArrayList<Location>>,
        exception: AtomException
    ) {
        atomManager.getCountries(
            object :
                CollectionCallback<com.lorrovia.core.models.Country> {
                override fun onError(ex: AtomException) {
                    ex.printStackTrace()
                    if (continuation.isActive) {
                        // An empty result is neither cached nor stored, so the next getLocations
                        // call runs the whole chain again.
                        continuation.resume(ArrayList())
                    }
                    analyticsTracker.trackFailedLocations(
                        message = ex.message.orEmpty(),
                        code = ex.errorCode,
                        protocol = getProtocol().name
                    )
                }

                override fun onNetworkError(ex: AtomException) {
                    ex.printStackTrace()
                    if (continuation.isActive) {
                        continuation.resume(ArrayList())
                    }
                    analyticsTracker.trackFailedLocations(
                        message = ex.message.orEmpty(),
                        code = ex.errorCode,
                        protocol = getProtocol().name
                    )
                }

                override fun onSuccess(atomCountries: MutableList<com.lorrovia.core.models.Country>) {
                    val locations = applyPopularity(atomCountries)
                    atomManager.getCities(
                        object : CollectionCallback<com.lorrovia.core.models.City> {
                            // A city is attached only to the location whose code equals the city's
                            // country. A city whose country matches no returned country is
                            // dropped.
                            override fun onSuccess(atomCities: MutableList<com.lorrovia.core.models.City>) {
                                // Attach each country's cities to its location
                                locations.forEach { location ->
                                    location.locations = atomCities
                                        .filter { it.country == location.code }
                                        .map { it.toAtomBPCLocation(false) }
                                }
                                // Only the country list is sorted; each city list keeps the order
                                // the SDK returned.
                                sortByPriority(locations)
                                cacheLocations(atomCountries, locations)
                                if (continuation.isActive) {
                                    continuation.resume(locations)
                                }
                            }

                            override fun onError(ex: AtomException) {
                                sortByPriority(locations)
                                cacheLocations(atomCountries, locations)
                                if (continuation.isActive) {
                                    continuation.resume(locations)
                                }
                            }

                            override fun onNetworkError(ex: AtomException) {
                                sortByPriority(locations)
                                cacheLocations(atomCountries, locations)
                                if (continuation.isActive) {
                                    continuation.resume(locations)
                                }
                            }
                        }
                    )
                    // Runs as soon as getCities has been issued, before its callback fires. It
                    // reports the original BPC failure, with totalCount set to the number of
                    // countries the fallback returned.
                    analyticsTracker.trackFailedLocations(
                        message = exception.message.orEmpty(),
                        code = exception.errorCode,
                        protocol = getProtocol().name,
                        totalCount = locations.size
                    )
                }
            },
            DialingType.VPN
        )
    }

    /**
     * Path for the Proxy protocol. On either kind of error, the caller gets the bundled
     * proxy_countries.json list merged with asset priorities but not sorted. Because
     * getLocalProxyCountries fills cachedLocations when it is empty, that list also becomes the
     * cache. Success sorts, caches and resumes.
     */
    private fun fetchProxyCountriesFromAtom(continuation: CancellableContinuation<ArrayList<Location>>) {
        atomManager.getCountries(
            object :
                CollectionCallback<com.lorrovia.core.models.Country> {
                override fun onError(ex: AtomException) {
                    ex.printStackTrace()
                    if (continuation.isActive) {
                        continuation.resume(
                            applyPopularityByLocation(
                                getLocalProxyCountries()
                            )
                        )
                    }
                    analyticsTracker.trackFailedLocations(
                        message = ex.message.orEmpty(),
                        code = ex.errorCode,
                        protocol = getProtocol().name
                    )
                }

                override fun onNetworkError(ex: AtomException) {
                    ex.printStackTrace()
                    if (continuation.isActive) {
                        continuation.resume(
                            applyPopularityByLocation(
                                getLocalProxyCountries()
                            )
                        )
                    }
                    analyticsTracker.trackFailedLocations(
                        message = ex.message.orEmpty(),
                        code = ex.errorCode,
                        protocol = getProtocol().name
                    )
                }

                override fun onSuccess(atomCountries: MutableList<com.lorrovia.core.models.Country>) {
                    val locations = applyPopularity(atomCountries)
                    locations.forEach { location -> location.protocols?.plus(Protocol("Proxy", "Proxy").toAtomProtocol()) }
                    // Builds a second list holding the same Location objects, so the objects in
                    // the cache and in locations are shared.
                    val sortedLocations = ArrayList<Location>()
                    locations.forEach {
                        sortedLocations.add(
                            it.apply {
                                // Appends a Protocol named Proxy to each location whose protocols
                                // list is not null; locations with a null list get no entry.
                                it.protocols?.add(Protocol("Proxy", "Proxy"))
                            }
                        )
                    }
                    sortByPriority(sortedLocations)
                    cacheLocations(atomCountries = atomCountries, sortedLocations = sortedLocations)
                    if (continuation.isActive) {
                        continuation.resume(sortedLocations)
                    }
                }
            },
            DialingType.PROXY
        )
    }

    /**
     * Builds country Locations from proxy_countries.json only when the cache is empty. Each one
     * takes its id and code from the entry's code, its connectionType from COUNTRY and the type
     * Country. Otherwise the current cache is returned as it is, whatever source filled it.
     */
    private fun getLocalProxyCountries(): ArrayList<Location> {
        if (cachedLocations.isEmpty()) {
            cachedLocations = ArrayList(
                Gson().fromJson<ProxyCountriesModel>(
                    readAssetText(context, "proxy_countries.json"),
                    object : TypeToken<ProxyCountriesModel>() {}.type
                ).body.map {
                    Location(
                        id = it.code,
                        code = it.code,
                        name = it.name,
                        connectionType = ConnectionType.COUNTRY.name,
                        locationType = LocationType.Country
                    )
                }
            )
        }
        return cachedLocations
    }

    /**
     * Converts the pinged cities with toAtomBPCLocation(cached = true), then replaces the city
     * list of the cached country whose code equals the first result's code. The lookup uses only
     * that first code. An empty result skips the cache update but still resumes with an empty
     * list.
     */
    private fun mapPingCities(
        dataCenter: List<com.lorrovia.core.models.City>,
        location: CancellableContinuation<ArrayList<Location>>
    ) {
        val locations = ArrayList(
            dataCenter.map {
                it.toAtomBPCLocation(cached = true)
            }
        )
        if (locations.isNotEmpty()) {
            val existingLocation = cachedLocations.find { it.code == locations[0].code }
            existingLocation?.locations = locations
        }
        if (location.isActive) {
            location.resume(locations)
        }
    }

    /**
     * Converts the pinged countries, merges the asset values and replaces the whole cache with the
     * result. That result holds only the countries matched to ping results and is not sorted by
     * priority.
     */
    private fun mapPingCountries(
        dataCenter: List<com.lorrovia.core.models.Country>,
        continuation: CancellableContinuation<ArrayList<Location>>
    ) {
        val locationsFromAssets: Map<String, Location> = Gson().fromJson(
            readAssetText(context, "countries_p2p_sorting.json"),
            object : TypeToken<Map<String, Location>>() {}.type
        )
        val locations = ArrayList(
            dataCenter.map {
                applyChanges(locationsFromAssets = locationsFromAssets, locationFromAtom = it.toAtomBPCLocation(cached = true))
            }
        )
        cachedLocations = locations
        if (continuation.isActive) {
            continuation.resume(locations)
        }
    }

    // Pings the distinct data centers in the background and reports the pinged cities
    private fun pingCities(
        dataCenter: List<com.lorrovia.core.models.City>,
        continuation: CancellableContinuation<ArrayList<Location>>
    ) {
        // This lambda hands the ping result to mapPingCities, which resumes the suspended
        // pingLocations caller.
        val cities = { mutableList: List<com.lorrovia.core.models.City> ->
            mapPingCities(mutableList, continuation)
        }

        try {
            val dataCenterList: ArrayList<com.lorrovia.core.models.DataCenter> = arrayListOf()
            var primaryDataCenter: MutableList<com.lorrovia.core.models.DataCenter> = arrayListOf()

            // Gathers every non-null data center from all cities. distinctBy on id then keeps the
            // first of each id, so a shared data center is pinged once. Example: city A with ids 1
            // and 2 and city B with ids 2 and 3 give pings for ids 1, 2 and 3.
            dataCenter.forEach { city: com.lorrovia.core.models.City ->
                city.dataCenters?.let {
                    dataCenterList.addAll(it.filterNotNull().toMutableList())
                }
            }
            primaryDataCenter = dataCenterList.distinctBy { it.id }.toMutableList()

            val pinger = LatencyPinger()
            // The ping runs in a new coroutine scope on the IO dispatcher that is not tied to the
            // caller, and this method returns at once. The caller stays suspended until
            // mapPingCities resumes it.
            CoroutineScope(Dispatchers.IO).launch {
                // For each ping result, the first city still listing that id at lookup time has
                // its dataCenters replaced by the single pinged entry. Results that match no city
                // are dropped.
                val updatedCities = pinger.ping(primaryDataCenter).mapNotNull { pinged ->
                    dataCenter
                        .find { city -> city.dataCenters?.any { it.id == pinged.id } == true }
                        ?.apply { dataCenters = mutableListOf(pinged) }
                }
                cities(updatedCities)
            }
        } catch (latencyError: Exception) {
            // Any exception raised while gathering data centers or launching the coroutine is
            // rethrown as an AtomException with code 7309 and the original as its cause.
            throw AtomException(
                7309,
                "Error occurred while measuring latency.",
                latencyError
            )
        }
    }

    // Pings the distinct data centers in the background and reports the pinged countries
    private fun pingCountries(
        dataCenter: List<com.lorrovia.core.models.Country>,
        continuation: CancellableContinuation<ArrayList<Location>>
    ) {
        // Same flow as pingCities, but it works over countries. The results go to
        // mapPingCountries, which replaces the whole location cache.
        val countries = { mutableList: List<com.lorrovia.core.models.Country> ->
            mapPingCountries(mutableList, continuation)
        }
        try {
            val dataCenterList: ArrayList<com.lorrovia.core.models.DataCenter> = arrayListOf()
            var primaryDataCenter: MutableList<com.lorrovia.core.models.DataCenter> = arrayListOf()

            dataCenter.forEach { country: com.lorrovia.core.models.Country ->
                country.dataCenters?.let {
                    dataCenterList.addAll(it.filterNotNull().toMutableList())
                }
            }
            // Data centers shared by several countries are pinged once, keyed by id.
            primaryDataCenter = dataCenterList.distinctBy { it.id }.toMutableList()

            val pinger = LatencyPinger()
            CoroutineScope(Dispatchers.IO).launch {
                // Each matched country's dataCenters becomes the single pinged entry; unmatched
                // ping results are dropped.
                val updatedCountries = pinger.ping(primaryDataCenter).mapNotNull { pinged ->
                    dataCenter
                        .find { country -> country.dataCenters?.any { it.id == pinged.id } == true }
                        ?.apply { dataCenters = mutableListOf(pinged) }
                }
                countries(updatedCountries)
            }
        } catch (latencyError: Exception) {
            throw AtomException(
                7309,
                "Error occurred while measuring latency.",
                latencyError
            )
        }
    }

    /**
     * Empties the location and channel caches in place, so the next getLocations or getChannels
     * call fetches again; cachedProtocols is kept. Because the lists are cleared rather than
     * replaced, any list earlier handed to a caller from these caches becomes empty too.
     */
    fun clearCache() {
        cachedLocations.clear()
        cachedChannels.clear()
    }

    /**
     * Loads channels through getChannels, fetching them when the cache is empty, and returns the
     * first with an equal name, or null when none matches.
     */
    suspend fun getChannelByName(name: String?): com.lorrovia.core.models.Channel? {
        return getChannels().find {
            it.name == name
        }
    }

    /**
     * Uses PROXY dialing when the stored protocol is Proxy and VPN otherwise. The channel cache is
     * not keyed by dialing type, so channels cached under one type are still returned after the
     * protocol is switched.
     */
    suspend fun getChannels(): ArrayList<com.lorrovia.core.models.Channel> =
        suspendCancellableCoroutine { continuation ->
            val protocol = getProtocol()
            val dialingType = if (protocol.name == "Proxy") {
                DialingType.PROXY
            } else {
                DialingType.VPN
            }
            if (cachedChannels.isEmpty()) {
                if (continuation.isActive) {
                    fetchChannelsFromAtom(
                        protocol,
                        continuation,
                        dialingType
                    )
                }
            } else {
                if (continuation.isActive) {
                    continuation.resume(cachedChannels)
                }
            }
        }

    /**
     * Searches only the top-level country list, so a city code will not match a nested city.
     */
    suspend fun getLocationByCode(code: String?): Location? {
        return getLocations().find {
            it.code == code
        }
    }

    /**
     * Compares against code exactly as getLocationByCode does.
     */
    suspend fun getLocationByISO(isoCode: String?): Location? {
        return getLocations().find {
            it.code == isoCode
        }
    }

    /**
     * Exact name match on countries only; cities nested in locations are not searched.
     */
    suspend fun getLocationByName(name: String?): Location? {
        return getLocations().find {
            it.name == name
        }
    }

    /**
     * retry is forwarded only to getCountriesByProtocol, and a non-empty cache ignores it. The
     * Proxy protocol goes to fetchProxyCountriesFromAtom; every other protocol goes to
     * fetchCountriesFromAtomBPC.
     */
    suspend fun getLocations(retry: Boolean = false): ArrayList<Location> =
        suspendCancellableCoroutine { continuation ->

            val protocol = getProtocol()
            if (cachedLocations.isEmpty()) {
                if (protocol.name == "Proxy") {
                    if (continuation.isActive) {
                        fetchProxyCountriesFromAtom(continuation)
                    }
                } else {
                    if (continuation.isActive) {
                        fetchCountriesFromAtomBPC(protocol, continuation, retry)
                    }
                }
            } else {
                if (continuation.isActive) {
                    // On a cache hit, lock is recomputed for each country and each of its cities
                    // from the current shared_location state. A change to that setting therefore
                    // takes effect without a refetch.
                    val userConfiguration = storage.getUserConfiguration()
                    cachedLocations.forEach { countryLocation ->
                        countryLocation.lock =
                            !(userConfiguration?.shared_location?.state ?: false)
                        countryLocation.locations.forEach { cityLocation ->
                            cityLocation.lock =
                                !(userConfiguration?.shared_location?.state ?: false)
                        }
                    }
                    continuation.resume(cachedLocations)
                }
            }
        }

    /**
     * Builds a new SDK Protocol from the stored value on each call. Example: a stored Automatic
     * gives name UDP and protocol UDP, while a stored TCP gives TCP for both; any value other than
     * Automatic, including Proxy, is used as it is.
     */
    fun getProtocol(): com.lorrovia.core.models.Protocol = com.lorrovia.core.models.Protocol().apply {
        name = storage.getProtocol()
        if (name == "Automatic") {
            name = "UDP"
            protocol = "UDP"
        } else {
            protocol = storage.getProtocol()
        }
    }

    /**
     * Returns cachedProtocols when it is non-empty. Otherwise it asks atomBpcManager, caches the
     * successful list and resumes with it; an error is thrown to the suspended caller.
     */
    suspend fun getProtocols(): ArrayList<com.lorrovia.core.models.Protocol> =
        suspendCancellableCoroutine { continuation ->
            if (cachedProtocols.isNotEmpty() && continuation.isActive) {
                continuation.resume(cachedProtocols)
            } else {
                atomBpcManager.getProtocols(
                    { protocols ->
                        cachedProtocols = ArrayList(protocols)
                        if (continuation.isActive) {
                            continuation.resume(cachedProtocols)
                        }
                    },
                    { exception ->
                        continuation.resumeWithException(exception)
                    }
                )
            }
        }

    /**
     * Converts the app Locations back to SDK Country or City models and suspends until the
     * background ping finishes. A Country ping replaces cachedLocations. A City ping replaces the
     * city list of one cached country.
     */
    suspend fun pingLocations(
        dataCenters: ArrayList<Location>,
        locationType: LocationType
    ): ArrayList<Location> =
        suspendCancellableCoroutine { continuation ->
            if (locationType == LocationType.Country) {
                pingCountries(
                    dataCenters.map { it.toAtomCountry() }.toMutableList(),
                    continuation
                )
            } else if (locationType == LocationType.City) {
                pingCities(
                    dataCenters.map { it.toAtomCity() }.toMutableList(),
                    continuation
                )
            }
        }

    /**
     * First choice for non-Proxy countries: getCountriesByProtocol with the current protocol and
     * the retry flag. A success is merged, sorted, cached and resumed. A failure passes the
     * exception to fetchCountriesFromAtom, which tries atomManager and reports the failure.
     */
    private fun fetchCountriesFromAtomBPC(
        protocol: com.lorrovia.core.models.Protocol,
        continuation: CancellableContinuation<ArrayList<Location>>,
        retry: Boolean
    ) {
        atomBpcManager.getCountriesByProtocol(
            protocol,
            { atomCountries ->
                val sortedLocations = applyPopularity(atomCountries)
                sortByPriority(sortedLocations)
                cacheLocations(atomCountries, sortedLocations)
                if (continuation.isActive) {
                    continuation.resume(sortedLocations)
                }
            },
            { exception ->
                fetchCountriesFromAtom(continuation, exception)
            },
            retry
        )
    }

    /**
     * Sorts in place with the highest priority first. sortByDescending is stable, so equal
     * priorities keep their earlier order. Example: priorities 0, 5, 3 become 5, 3, 0. Lists of
     * zero or one item are left untouched.
     */
    internal fun sortByPriority(sortedLocations: ArrayList<Location>) {
        if (sortedLocations.size > 1) {
            sortedLocations.sortByDescending { it.priority }
        }
    }

    /**
     * App-side location for every kind named in LocationType, with locationType and the shortcut
     * fields telling them apart. SerializedName sets the Gson field names and Parcelize supplies
     * Parcelable. Equality and hashing use only id, name, code and locationType, so locations that
     * differ in priority, lock or latency compare equal.
     */
    @Parcelize
    data class Location(
        @SerializedName("id")
        val id: String = "1",
        @SerializedName("name")
        var name: String = "SmartConnect",
        @SerializedName("code")
        var code: String = "SC",
        @SerializedName("favorite")
        var favorite: Boolean = false,
        @SerializedName("latency")
        var latency: Int = Int.MAX_VALUE,
        @SerializedName("ping")
        var ping: Boolean = false,
        @SerializedName("is_p2p")
        var isP2pEnabled: Boolean = false,
        @SerializedName("is_quantum_resistant")
        var isQuantumResistant: Boolean = false,
        @SerializedName("is_virtual")
        var isVirtual: Boolean = false,
        @SerializedName("lock")
        var lock: Boolean = false,
        @SerializedName("priority")
        var priority: Int = 0,
        @SerializedName("locationType")
        var locationType: LocationType = LocationType.Country,
        @SerializedName("recommendedProtocol")
        val recommendedProtocol: String? = null,
        @SerializedName("dataCenters")
        val dataCenters: List<DataCenter> = ArrayList(),
        @SerializedName("locations")
        var locations: List<Location> = ArrayList(),
        @SerializedName("protocols")
        var protocols: ArrayList<Protocol>? = ArrayList(),
        @SerializedName("serverFilters")
        var serverFilters: ArrayList<ServerFilter>? = ArrayList(),
        @SerializedName("connectionType")
        var connectionType: String? = ItemType.Location.toString(),
        @SerializedName("nas_identifier")
        var nasIdentifier: String? = "",
        @SerializedName("ip")
        var ip: String? = "",
        @SerializedName("shortcutModel")
        var shortcutModel: ShortcutModel? = null,
        @SerializedName("display")
        var display: String? = "",
        @SerializedName("shortcut_type")
        var shortcutType: ShortcutType? = ShortcutType.Country,
        @SerializedName("is_shortcut")
        var isShortcut: Boolean = false,
        @SerializedName("dedicated_ip_details")
        var dedicatedIpDetails: DedicatedIPDetails? = null,
        @SerializedName("server")
        var server: Server? = null,
        @SerializedName("oVpnConfiguration")
        var oVpnConfiguration: OVpnConfiguration? = null
    ) : Parcelable {

        // Copies the fields one by one and leaves dedicatedIpDetails, server and oVpnConfiguration
        // at their null defaults. The list fields are passed by reference, so the copy and the
        // source share them.
        constructor(location: Location) : this(
            id = location.id,
            name = location.name,
            code = location.code,
            favorite = location.favorite,
            latency = location.latency,
            ping = location.ping,
            isP2pEnabled = location.isP2pEnabled,
            isQuantumResistant = location.isQuantumResistant,
            isVirtual = location.isVirtual,
            lock = location.lock,
            priority = location.priority,
            locationType = location.locationType,
            recommendedProtocol = location.recommendedProtocol,
            dataCenters = location.dataCenters,
            locations = location.locations,
            protocols = location.protocols,
            serverFilters = location.serverFilters,
            connectionType = location.connectionType,
            nasIdentifier = location.nasIdentifier,
            ip = location.ip,
            shortcutModel = location.shortcutModel,
            display = location.display,
            shortcutType = location.shortcutType,
            isShortcut = location.isShortcut
        )

        // Only another Location can be equal. The comparison goes through EssentialData's
        // generated equals.
        override fun equals(other: Any?): Boolean {
            return if (other is Location) {
                EssentialData(this) == EssentialData(other)
            } else {
                false
            }
        }

        // Stays consistent with equals because both use the same four fields. name and code are
        // var, so changing them after the object is placed in a hash set or used as a map key
        // changes its hash.
        override fun hashCode(): Int = EssentialData(this).hashCode()

        // Shortcuts show display, or an empty string when it is null. Cities show name and code,
        // for example Paris, FR. Every other kind shows name alone.
        fun getDisplayName(): String = if (isShortcut) {
            display ?: ""
        } else {
            if (locationType == LocationType.City) {
                "$name, $code"
            } else {
                name
            }
        }

        // Fills an SDK Channel only from shortcutModel and recommendedProtocol. Without a
        // shortcutModel, the only field that may be set is recommendedProtocol.
        fun toAtomChannel(): com.lorrovia.core.models.Channel {
            return com.lorrovia.core.models.Channel().apply {
                shortcutModel?.let {
                    id = it.id.toInt()
                    code = it.code
                    country = it.country
                    slug = it.slug
                    name = it.name
                    url = it.url
                    packageNameAndroidTv = it.packageNameAndroidTv
                    packageNameAndroid = it.packageNameAndroid
                    packageNameAmazonFireStick = it.packageNameAmazonFireStick
                    protocols = it.protocols?.toAtomProtocolList()?.toMutableList()
                }
                // The recommendedProtocol string becomes both the name and the protocol of a new
                // SDK Protocol; toAtomCity and toAtomCountry build it the same way.
                this@Location.recommendedProtocol?.let {
                    recommendedProtocol = com.lorrovia.core.models.Protocol().apply {
                        name = this@Location.recommendedProtocol
                        protocol = this@Location.recommendedProtocol
                    }
                }
            }
        }

        // id is parsed with String.toInt, so a non-numeric id throws NumberFormatException. The
        // location code becomes the city's country, and data centers go through the city-specific
        // list conversion.
        fun toAtomCity(): com.lorrovia.core.models.City {
            return com.lorrovia.core.models.City().apply {
                id = this@Location.id.toInt()
                name = this@Location.name
                country = this@Location.code
                dataCenters = this@Location.dataCenters.toAtomDataCenterListForCity().toMutableList()
                protocols = this@Location.protocols?.toAtomProtocolList()?.toMutableList()
                this@Location.recommendedProtocol?.let {
                    recommendedProtocol = com.lorrovia.core.models.Protocol().apply {
                        name = this@Location.recommendedProtocol
                        protocol = this@Location.recommendedProtocol
                    }
                }
            }
        }

        // Maps id to country and code to isoCode. Cities are converted only for non-shortcut
        // locations; each goes through toAtomCity and its integer parse.
        fun toAtomCountry(): com.lorrovia.core.models.Country {
            return com.lorrovia.core.models.Country().apply {
                country = this@Location.id
                name = this@Location.name
                isoCode = this@Location.code
                isVirtual = this@Location.isVirtual
                if (!this@Location.isShortcut) {
                    cities = this@Location.locations.map { it.toAtomCity() }.toMutableList()
                }
                dataCenters = this@Location.dataCenters.toAtomDataCenterList().toMutableList()
                protocols = this@Location.protocols?.toAtomProtocolList()?.toMutableList()
                this@Location.recommendedProtocol?.let {
                    recommendedProtocol = com.lorrovia.core.models.Protocol().apply {
                        name = this@Location.recommendedProtocol
                        protocol = this@Location.recommendedProtocol
                    }
                }
            }
        }

        // Returns an empty list when serverFilters is null.
        fun fetchServerFilter(): List<com.lorrovia.sdk.android.ServerFilter> {
            return serverFilters?.toAtomServerFilterList() ?: arrayListOf()
        }

        fun isCitiesAvailable() = locations.isNotEmpty()
    }

    /**
     * Sealed set of location kinds. Each kind is a data object, so == and when checks compare
     * against the single instance.
     */
    @Parcelize
    sealed class LocationType : Parcelable {
        data object SmartConnect : LocationType()
        data object Country : LocationType()
        data object City : LocationType()
        data object Channel : LocationType()
        data object DedicatedIP : LocationType()
        data object DedicatedVPS : LocationType()
    }

    /**
     * Identity key for Location: equals and hashCode on Location delegate to this data class's
     * generated equality over id, name, code and locationType.
     */
    data class EssentialData(
        @SerializedName("id")
        val id: String = "1",
        @SerializedName("name")
        val name: String = "SmartConnect",
        @SerializedName("code")
        val code: String = "SC",
        @SerializedName("locationType")
        val locationType: LocationType
    ) {
        constructor(location: Location) : this(
            id = location.id,
            name = location.name,
            code = location.code,
            locationType = location.locationType
        )
    }

    /**
     * App copy of an SDK data center together with its ping results; toAtomDataCenter converts it
     * back.
     */
    @Parcelize
    data class DataCenter(
        @SerializedName("id")
        val id: Int,
        @SerializedName("hostname")
        val hostname: String,
        @SerializedName("pingIpAddress")
        val pingIpAddress: String,
        @SerializedName("responseTime")
        val responseTime: Int,
        @SerializedName("reachable")
        val reachable: Boolean,
        @SerializedName("active")
        val active: Boolean
    ) : Parcelable {
        /**
         * Copies each field onto the SDK model. hostname maps to hostName; the other fields keep
         * their names.
         */
        fun toAtomDataCenter() = com.lorrovia.core.models.DataCenter().apply {
            id = this@DataCenter.id
            hostName = hostname
            pingIpAddress = this@DataCenter.pingIpAddress
            responseTime = this@DataCenter.responseTime
            reachable = this@DataCenter.reachable
            active = this@DataCenter.active
        }
    }

    /**
     * Name and protocol pair; toAtomProtocol copies both onto a new SDK Protocol.
     */
    @Parcelize
    data class Protocol(
        @SerializedName("name")
        val name: String,
        @SerializedName("protocol")
        val protocol: String
    ) : Parcelable {
        fun toAtomProtocol() = com.lorrovia.core.models.Protocol().apply {
            protocol = this@Protocol.protocol
            name = this@Protocol.name
        }
    }

    /**
     * Equality and hashing use nasIdentifier alone, so two filters for the same identifier with
     * opposite filterType are equal and a set keeps only one. A null identifier is sent to the SDK
     * as an empty string.
     */
    @Parcelize
    data class ServerFilter(
        @SerializedName("nasIdentifier")
        var nasIdentifier: String?,
        @SerializedName("filterType")
        var filterType: ServerFilterType
    ) : Parcelable {
        override fun equals(other: Any?): Boolean {
            if (other != null && other is ServerFilter) {
                return nasIdentifier == other.nasIdentifier
            }
            return false
        }

        override fun hashCode(): Int = nasIdentifier?.hashCode() ?: 0

        fun toAtomServerFilter() =
            com.lorrovia.sdk.android.ServerFilter(nasIdentifier ?: "", filterType.toAtomServerFilterType())
    }

    @Parcelize
    class ServerFilterType(
        @SerializedName("isIncluded")
        var include: Boolean
    ) : Parcelable {
        /**
         * include true maps to INCLUDE and false to EXCLUDE. Gson reads include from the
         * isIncluded key.
         */
        fun toAtomServerFilterType() = if (include) {
            com.lorrovia.sdk.android.ServerFilterType.INCLUDE
        } else {
            com.lorrovia.sdk.android.ServerFilterType.EXCLUDE
        }
    }
}

/**
 * Reports locations that failed to load, or came back empty, from the BPC inventory: the error,
 * the protocol and how many locations the fallback returned.
 */
private fun AnalyticsTracker.trackFailedLocations(
    message: String = "Empty Locations returned",
    code: Int = 0,
    protocol: String?,
    totalCount: Int = 0
) {
    // Both extra numeric arguments are fixed at 0 for every report and the last argument is the
    // literal AtomBPC. Callers that omit code or totalCount send 0 for them.
    trackFailedLoadingLocations(message, code, protocol, 0, totalCount, 0, "AtomBPC")
}
