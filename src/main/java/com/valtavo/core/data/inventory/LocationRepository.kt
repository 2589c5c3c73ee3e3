/*
 * Keeps the in-memory location inventory and shapes it into four sections in a fixed order:
 * dedicated IP, recents, favorites, locations, so index 2 is favorites and index 3 is locations.
 * getInventory fetches countries, flattens them with their children into cachedLocationsFlat, then
 * fills the sections, and most other methods rely on that list or those sections. Favorites and
 * recents are mirrored across sections, cached lists and storage, with refresh replacing contents
 * in place. Ping, sort and filter rewrite cachedLocations and clear the sections, so the next
 * getInventory rebuilds them from the caches.
 */
package com.valtavo.core.data.inventory

import android.content.Context
import app.preferences.AppState
import com.lorrovia.core.models.Channel
import com.lorrovia.sdk.android.data.model.ping.DedicatedIPServerPing
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.Atom
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.atom.bpc.getDefaultRecommendedCountry
import com.valtavo.core.model.DedicatedIPDetails

/**
 * Recents size limit; the private addRecent and addRecentInStorage apply the same cap of three.
 */
const val RECENTS_COUNT = 3

class LocationRepository(
    private val context: Context,
    private val atomDataManager: AtomDataManager,
    private val storage: AppState,
    private val atom: Atom
) {
    /**
     * Section titles are resolved once, at construction, from the Context's resources.
     */
    private val titleFavorite = context.getString(R.string.section_favorite)
    private val titleRecents = context.getString(R.string.section_recents)
    private val titleLocations = context.getString(R.string.section_locations)
    private val titleDedicatedIp = context.getString(R.string.section_dedicated_ip)
    /**
     * Built sections in the order getInventory adds them; when empty, callers such as addRecent
     * build the inventory first.
     */
    private val sectionArrayList = ArrayList<Section<AtomDataManager.Location>>()
    /**
     * Cached lists are refilled in place through refresh, so a Section wrapping one of them keeps
     * seeing current contents.
     */
    private val cachedFavorites = ArrayList<AtomDataManager.Location>()
    /**
     * A var because getRecents may swap in a new list object when no recent survives its filter.
     */
    private var cachedRecents = ArrayList<AtomDataManager.Location>()
    private val cachedLocations = ArrayList<AtomDataManager.Location>()
    private var cachedDedicatedIP = ArrayList<AtomDataManager.Location>()
    /**
     * Countries plus all of their child locations in one list; for example, 2 countries with 3
     * cities each give 8 entries. Used to check whether a location still exists.
     */
    private val cachedLocationsFlat = ArrayList<AtomDataManager.Location>()
    private val cachedChannelsFlat = ArrayList<Channel>()
    /**
     * FIFO of protocol names: setProtocolQueue appends and protocolQueuePopItem removes the head.
     */
    private val cachedProtocolQueue: ArrayList<String> = ArrayList()
    /**
     * Set true by a ping pass; clearCache resets it.
     */
    var isPing: Boolean = false
    /**
     * Selected ordering: 0 after popularity, 1 after alphabetical, 2 after ping, as the sort
     * helpers and the ping pass set it.
     */
    var checkedItem: Int = 0
    var filteredItems: BooleanArray = booleanArrayOf(false)
    var connectedLocationCache: AtomDataManager.Location? = null
    var connectingLocation: AtomDataManager.Location? = null

    // ─── Favorites ────────────────────────

    private fun addFavorite(location: AtomDataManager.Location): Boolean {
        // Returns false without changes when no favorites section exists, such as before
        // getInventory has run.
        val item = sectionArrayList.find { section -> section.itemType == ItemType.Favorite }
            ?: return false
        location.favorite = true
        item.items.add(location)

        // Favorites are persisted through getFavoriteLocations and setFavoriteLocations. The
        // contains check keeps the stored set free of duplicates.
        val hashset = storage.getFavoriteLocations()
        if (!hashset.contains(location)) {
            hashset.add(location)
        }
        storage.setFavoriteLocations(hashset)
        // The copy matters: the section's list may be cachedFavorites itself, and refresh clears
        // its target before adding, which would otherwise empty both.
        refresh(cachedFavorites, ArrayList(item.items))
        // Also flags the matching entry in the locations section, which must exist.
        markFavorite(location, true)
        return true
    }

    private fun removeFavorite(location: AtomDataManager.Location): Boolean {
        // Unlike addFavorite, this uses first, which throws NoSuchElementException when no
        // favorites section exists.
        val source = sectionArrayList.first { section -> section.itemType == ItemType.Favorite }.items
        source.remove(location)

        val hashset = storage.getFavoriteLocations()
        hashset.remove(location)
        storage.setFavoriteLocations(hashset)

        val favoriteLocation = ArrayList<AtomDataManager.Location>(source)
        refresh(cachedFavorites, favoriteLocation)
        markFavorite(location, false)
        location.favorite = false
        // Returns the new favorite state, which toggleFavorite passes back to its caller.
        return false
    }

    // ─── Lists CRUD ──────────────────────

    private fun refresh(source: ArrayList<AtomDataManager.Location>, newSource: ArrayList<AtomDataManager.Location>) {
        // Clears, then refills the same object; newSource must not be source itself, or the clear
        // would leave nothing to add.
        source.clear()
        source.addAll(newSource)
    }

    private fun addRecent(items: ArrayList<AtomDataManager.Location>, location: AtomDataManager.Location) {
        // Removing an existing copy first means re-adding a location moves it to the front rather
        // than duplicating it.
        if (items.contains(location)) {
            items.remove(location)
        }

        val protocol = storage.getProtocol()
        // Under a protocol whose name starts with Proxy, only entries listing that protocol stay;
        // otherwise entries must list UDP, TCP, IKEV or WireGuard. The new location is added after
        // this filter, so it is never filtered out.
        val servers: ArrayList<AtomDataManager.Location> = if (protocol.startsWith("Proxy", ignoreCase = true)) {
            ArrayList(items.filter { s -> s.protocols?.contains(AtomDataManager.Protocol(storage.getProtocol(), storage.getProtocol())) == true })
        } else {
            ArrayList(items.filter { it.protocols?.any { p -> p.protocol == "UDP" } == true || it.protocols?.any { p -> p.protocol == "TCP" } == true || it.protocols?.any { p -> p.protocol == "IKEV" } == true || it.protocols?.any { p -> p.protocol == "WireGuard" } == true })
        }

        // Keep at most three recents, newest first
        if (servers.size >= 3) {
            // Example: with A, B, C kept and D added, C is dropped and the list becomes D, A, B.
            servers.removeAt(servers.size - 1)
        }
        servers.add(0, location)

        // Both lists are refreshed because getRecents can return a section whose list is a
        // different object from cachedRecents; each call gets its own copy since items may be
        // cachedRecents.
        refresh(cachedRecents, ArrayList(servers))
        refresh(items, ArrayList(servers))

        // Storage is then updated from its own stored list, applying the same steps.
        addRecentInStorage(location)
    }

    /**
     * Persists the same newest-first list. It reads from getRecentLocations and writes through
     * setRecentLocations, and getRecents rebuilds recents from getRecentLocations.
     */
    private fun addRecentInStorage(location: AtomDataManager.Location) {
        val items = storage.getRecentLocations()
        if (items.contains(location)) {
            items.remove(location)
        }

        val protocol = storage.getProtocol()
        val servers: ArrayList<AtomDataManager.Location> = if (protocol.startsWith("Proxy", ignoreCase = true)) {
            ArrayList(items.filter { s -> s.protocols?.contains(AtomDataManager.Protocol(storage.getProtocol(), storage.getProtocol())) == true })
        } else {
            ArrayList(items.filter { it.protocols?.any { p -> p.protocol == "UDP" } == true || it.protocols?.any { p -> p.protocol == "TCP" } == true || it.protocols?.any { p -> p.protocol == "IKEV" } == true || it.protocols?.any { p -> p.protocol == "WireGuard" } == true })
        }

        if (servers.size >= 3) {
            servers.removeAt(servers.size - 1)
        }
        servers.add(0, location)

        // Writes the whole list, replacing what was stored.
        storage.setRecentLocations(servers)
    }

    private fun filterByP2p(items: ArrayList<AtomDataManager.Location>): ArrayList<AtomDataManager.Location> {
        // Returns a new list and leaves the input unchanged.
        return ArrayList(items.filter { it.isP2pEnabled })
    }

    private suspend fun getCountries(): Section<AtomDataManager.Location> {
        // A cached, non-empty list is returned by reference, not copied.
        if (cachedLocations.isNotEmpty()) return Section(titleLocations, ItemType.Location, cachedLocations)

        // A failed fetch yields an empty section and caches nothing, so the next call fetches
        // again.
        val countryUI2 = try {
            atomDataManager.getLocations()
        } catch (e: Exception) {
            ArrayList<AtomDataManager.Location>()
        }

        // Marks favorites before caching, so the cached countries carry the flags.
        updateLocationFavorites(countryUI2)

        refresh(cachedLocations, countryUI2)
        return Section(titleLocations, ItemType.Location, countryUI2)
    }

    private suspend fun getDedicatedLocation(): Section<AtomDataManager.Location> {
        if (cachedDedicatedIP.isNotEmpty()) return Section(titleDedicatedIp, ItemType.DedicatedIp, cachedDedicatedIP)

        // Without stored details, the section wraps the empty cached list.
        val detail = storage.getDedicatedIp() ?: return Section(titleDedicatedIp, ItemType.DedicatedIp, cachedDedicatedIP)
        cachedDedicatedIP.clear()
        // An unknown or missing ISO gives an empty display name; the other fields also fall back
        // to empty strings.
        val atomCountry = atom.getLocationByISO(detail.iso ?: "")
        cachedDedicatedIP.add(
            AtomDataManager.Location(
                name = atomCountry?.displayName ?: "",
                code = detail.iso ?: "",
                locationType = AtomDataManager.LocationType.DedicatedIP,
                ip = detail.ip ?: "",
                dedicatedIpDetails = detail
            )
        )
        return Section(titleDedicatedIp, ItemType.DedicatedIp, cachedDedicatedIP)
    }

    private fun getFavorites(): Section<AtomDataManager.Location> {
        // Entries are locked unless the configuration's shared_location state is true; a missing
        // configuration or state also locks them.
        val shared = storage.getUserConfiguration()?.shared_location
        if (cachedFavorites.isNotEmpty()) {
            cachedFavorites.forEach { it.lock = (shared?.state != true) }
            return Section(titleFavorite, ItemType.Favorite, cachedFavorites)
        }

        val items = storage.getFavoriteLocations()
        items.forEach {
            // Stored entries start unpinged, and a later ping pass fills in latency.
            it.ping = false; it.latency = 0
            it.lock = (shared?.state != true)
        }

        // Drops stored favorites that are no longer in the flat inventory, so cachedLocationsFlat
        // must be filled first, as getInventory does before calling this.
        items.retainAll(cachedLocationsFlat)

        refresh(cachedFavorites, items)

        return Section(titleFavorite, ItemType.Favorite, items)
    }

    private fun markFavorite(location: AtomDataManager.Location, favorite: Boolean) {
        // Requires the locations section; first throws NoSuchElementException without it.
        sectionArrayList.first { section -> section.itemType == ItemType.Location }
            .items.find { it == location }?.apply { this.favorite = favorite }

        // A city also appears inside its country's child list, found by matching code.
        if (location.locationType != AtomDataManager.LocationType.City) return

        sectionArrayList.first { section -> section.itemType == ItemType.Location }.items
            .find { it.code == location.code }
            ?.locations?.find { it == location }?.apply { this.favorite = favorite }
    }

    // ─── Inventory ────────────────────────

    suspend fun getInventory(retry: Boolean = false): ArrayList<Section<AtomDataManager.Location>> {
        // Reuses the built sections only when the third one, favorites, has items; otherwise
        // everything is fetched and rebuilt.
        if (sectionArrayList.isNotEmpty()) {
            val section = sectionArrayList.getOrNull(2)
            if (!section?.items.isNullOrEmpty()) return ArrayList(sectionArrayList)
        }

        // Unlike in getCountries, exceptions from this fetch are not caught and reach the caller.
        val countries = atomDataManager.getLocations(retry)
        cachedLocationsFlat.clear()
        countries.forEach { country ->
            cachedLocationsFlat.add(country)
            cachedLocationsFlat.addAll(country.locations)
        }

        sectionArrayList.clear()
        // This add order fixes the indices that filter, sort and the getOrNull(2) check rely on.
        sectionArrayList.add(getDedicatedLocation())
        sectionArrayList.add(getRecents())
        sectionArrayList.add(getFavorites())
        sectionArrayList.add(getCountries())

        // A copy: the screens' LiveData keeps it while this list is cleared and refilled here.
        return ArrayList(sectionArrayList)
    }

    suspend fun getInventoryByPing(): ArrayList<Section<AtomDataManager.Location>> {
        val countries = atomDataManager.getLocations()
        // The ping pass clears sectionArrayList, which is why all four sections are rebuilt right
        // after.
        val countryUI = updateInventoryByPing(countries, AtomDataManager.LocationType.Country)
        sectionArrayList.clear()
        sectionArrayList.add(getDedicatedLocation())
        sectionArrayList.add(getRecents())
        sectionArrayList.add(getFavorites())
        // The fourth section wraps the pinged list, whose entries refresh has also copied into
        // cachedLocations.
        sectionArrayList.add(countryUI)
        return ArrayList(sectionArrayList)
    }

    suspend fun getInventoryByPing(
        items: ArrayList<AtomDataManager.Location>,
        locationType: AtomDataManager.LocationType
    ): ArrayList<AtomDataManager.Location> {
        // Returns only the pinged items; the sections stay cleared until the next inventory build.
        return updateInventoryByPing(items, locationType).items
    }

    private suspend fun updateInventoryByPing(
        items: ArrayList<AtomDataManager.Location>,
        locationType: AtomDataManager.LocationType
    ): Section<AtomDataManager.Location> {
        val dedicatedIp = storage.getDedicatedIp()
        if (dedicatedIp != null) {
            // The dedicated IP is pinged first when details are stored; a null ping result leaves
            // its latency unchanged.
            val data = atom.pingDedicatedIPServer(dedicatedIp.dns ?: "")
            data?.let { updateDedicatedIp(it) }
        }

        // pingLocations returns the list carrying latencies, and the steps below copy those values
        // into the caches.
        val latencies = atomDataManager.pingLocations(items, locationType)
        updateLocations(locationType, items, latencies)
        updateRecents(latencies)
        updateFavorites(latencies)

        sectionArrayList.clear()
        isPing = true
        // 2 matches the value sortByPing sets, recording that ping ordering is active.
        checkedItem = 2
        return Section(titleLocations, ItemType.Location, latencies)
    }

    private fun updateDedicatedIp(dedicatedPing: DedicatedIPServerPing) {
        cachedDedicatedIP.forEach { location ->
            location.latency = dedicatedPing.latency
            location.ping = true
        }
    }

    private fun updateLocations(
        locationType: AtomDataManager.LocationType,
        items: ArrayList<AtomDataManager.Location>,
        latencies: ArrayList<AtomDataManager.Location>
    ) {
        val shared = storage.getUserConfiguration()?.shared_location
        latencies.forEach { location ->
            location.lock = (shared?.state != true)
            location.locations.forEach { it.lock = (shared?.state != true) }
        }

        // A city ping replaces only the child list of the cached country whose code matches the
        // first item, leaving other countries as they were; any other ping replaces all cached
        // locations.
        if (locationType == AtomDataManager.LocationType.City && items.isNotEmpty()) {
            val cachedItem = cachedLocations.find { it.code == items[0].code }
            cachedItem?.locations = latencies
        } else {
            refresh(cachedLocations, latencies)
        }

        updateLocationFavorites(latencies)
    }

    private fun updateRecents(latencies: ArrayList<AtomDataManager.Location>) {
        latencies.forEach { location ->
            cachedRecents.find { it.name == location.name && location.ping }?.apply {
                latency = location.latency
                ping = true
            }
        }
    }

    private fun updateFavorites(latencies: ArrayList<AtomDataManager.Location>) {
        // Both the stored set and cachedFavorites get latencies by name, and the stored set is
        // written back so the values persist.
        val items = storage.getFavoriteLocations()
        latencies.forEach { location ->
            items.find { it.name == location.name }?.apply {
                latency = location.latency
                ping = true
            }
            cachedFavorites.find { it.name == location.name }?.apply {
                latency = location.latency
                ping = true
            }
        }
        storage.setFavoriteLocations(items)
    }

    private fun updateLocationFavorites(items: ArrayList<AtomDataManager.Location>, favorite: Boolean = true) {
        // Does nothing while no favorites are cached.
        if (cachedFavorites.isEmpty()) return

        cachedFavorites[0].toAtomCountry()
        cachedFavorites.forEach { location ->
            when (location.locationType) {
                AtomDataManager.LocationType.Country -> {
                    items.find { it == location }
                        ?.apply { this.favorite = favorite }
                }
                AtomDataManager.LocationType.City -> {
                    val item = items.find { it.code == location.code }
                    if (item != null) {
                        item.locations?.find { it == location }?.apply {
                            this.favorite = favorite
                        }
                    }
                }
                else -> {}
            }
        }
    }

    // ─── Sort & Filter ────────────────────

    fun filter(filterType: FilterType, sortType: SortType) {
        // Reads the fourth section, so the inventory must be built; the sort extension then caches
        // the filtered list, so the next inventory shows only P2P locations until clearFilter.
        val locations = ArrayList(sectionArrayList[3].items)
        val filteredLocations = when (filterType) {
            FilterType.P2P -> filterByP2p(locations)
        }
        filteredLocations.sort(sortType)
    }

    fun sort(sortType: SortType) {
        // Sorts a copy of the fourth section; the result reaches screens through cachedLocations
        // on the next getInventory.
        if (sectionArrayList.size > 2) {
            val locations = ArrayList(sectionArrayList[3].items)
            locations.sort(sortType)
        }
    }

    /**
     * Caches the sorted list as cachedLocations and clears the sections, so the next getInventory
     * serves it through getCountries' cached path.
     */
    fun ArrayList<AtomDataManager.Location>.sort(sortType: SortType) {
        val locations = when (sortType) {
            SortType.Popularity -> sortByPopularity(this)
            SortType.Alphabetically -> sortByAlphabetically(this)
            SortType.Ping -> sortByPing(this)
        }

        refresh(cachedLocations, locations)
        sectionArrayList.clear()
    }

    private fun sortByPopularity(items: ArrayList<AtomDataManager.Location>): ArrayList<AtomDataManager.Location> {
        // Highest priority first; sortByDescending is stable, so equal priorities keep their
        // order.
        if (items.size > 1) items.sortByDescending { it.priority }
        checkedItem = 0
        return items
    }

    private fun sortByAlphabetically(items: ArrayList<AtomDataManager.Location>): ArrayList<AtomDataManager.Location> {
        if (items.size > 1) items.sortBy { it.name }
        checkedItem = 1
        return items
    }

    private fun sortByPing(items: ArrayList<AtomDataManager.Location>): ArrayList<AtomDataManager.Location> {
        // Unpinged entries, with latency 0, go last in their original order; for latencies 0, 120,
        // 45 the result is 45, 120, 0.
        val array = ArrayList(items.filter { it.latency == 0 })
        val latencies = ArrayList(items.filter { it.latency != 0 }.sortedWith(compareBy { it.latency }))
        latencies.addAll(array)
        checkedItem = 2
        return ArrayList(latencies)
    }

    // ─── Server Filters, Favorites & Recents ──────────────

    suspend fun syncServerFilter(location: AtomDataManager.Location) {
        // Copies filters only when exactly one recent with the same name has them; zero or several
        // matches, or a null filter list on location, leave it unchanged.
        try {
            val items = getRecents()
            val filteredUI = items.items.filter { it.name == location.name && it.serverFilters != null }
            val singleUI = filteredUI.singleOrNull()
            if (singleUI != null) {
                location.serverFilters?.addAll(singleUI.serverFilters ?: arrayListOf())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun toggleFavorite(location: AtomDataManager.Location): Boolean {
        // Returns the new favorite state: true after adding, false after removing or when
        // addFavorite found no section.
        return if (location.favorite) removeFavorite(location) else addFavorite(location)
    }

    suspend fun addRecent(location: AtomDataManager.Location) {
        // Builds the inventory first, so the recents section and the flat list exist.
        if (sectionArrayList.isEmpty()) getInventory()
        // Records only locations still in the flat inventory; DedicatedVPS locations are accepted
        // regardless.
        if (cachedLocationsFlat.find { it == location } != null || location.locationType == AtomDataManager.LocationType.DedicatedVPS) {
            addRecent(sectionArrayList.first { section -> section.itemType == ItemType.Recent }.items, location)
        }
    }

    // ─── Get Location Methods ──────────────

    suspend fun getRecents(): Section<AtomDataManager.Location> {
        val shared = storage.getUserConfiguration()?.shared_location
        if (cachedRecents.isNotEmpty()) {
            // Only country and city entries lock, and only when sharing is off; other types stay
            // unlocked.
            cachedRecents.forEach { location ->
                location.lock = (location.locationType == AtomDataManager.LocationType.Country || location.locationType == AtomDataManager.LocationType.City)
                        && (shared?.state != true)

                // DedicatedVPS servers get fallback turned off and take their protocols from the
                // stored gateways by server dns, defaulting to the four listed names when nothing
                // matches.
                if (location.locationType == AtomDataManager.LocationType.DedicatedVPS) {
                    location.server?.isFallBackEnable = false
                    location.server?.let { server ->
                        val gateways = storage.getGateways()
                        server.supportedProtocols = (gateways?.getServer(location.server?.dns.toString())?.supportedProtocols
                            ?: arrayListOf("IKEV", "UDP", "TCP", "WireGuard"))
                    }
                }
            }
            return Section(titleRecents, ItemType.Recent, cachedRecents)
        }

        val items = storage.getRecentLocations()
        items.forEach {
            it.ping = false
            it.latency = 0
            it.lock = ((it.locationType == AtomDataManager.LocationType.Country || it.locationType == AtomDataManager.LocationType.City) && shared?.state != true)
        }

        // Fills the flat list when getRecents runs before getInventory, since the filter below
        // needs it.
        if (cachedLocationsFlat.isEmpty()) {
            atomDataManager.getLocations().forEach { country ->
                cachedLocationsFlat.add(country)
                cachedLocationsFlat.addAll(country.locations)
            }
        }

        val items2 = ArrayList<AtomDataManager.Location>()
        for (location in items) {
            val proto = location.protocols?.map { it.protocol }
            if (location.locationType == AtomDataManager.LocationType.DedicatedVPS) {
                location.server?.isFallBackEnable = false
                location.server?.let { server ->
                    val gateways = storage.getGateways()
                    server.supportedProtocols = (gateways?.getServer(location.server?.dns.toString())?.supportedProtocols
                        ?: arrayListOf("IKEV", "UDP", "TCP", "WireGuard"))
                }
                // DedicatedVPS entries need only list the current protocol.
                if (proto?.contains(atomDataManager.getProtocol().protocol) == true) items2.add(location)
            } else if (cachedLocationsFlat.find { it == location } != null) {
                if (proto?.contains(atomDataManager.getProtocol().protocol) == true) {
                    items2.add(location)
                }
            }
        }

        // A non-empty result is copied into cachedRecents, so the returned section's list is a
        // separate object; an empty one replaces cachedRecents with that same list object.
        if (items2.size > 0) {
            refresh(cachedRecents, items2)
        } else {
            cachedRecents = items2
        }
        return Section(titleRecents, ItemType.Recent, items2)
    }

    suspend fun getLocationByISO(isoCode: String): AtomDataManager.Location? {
        return atomDataManager.getLocationByCode(isoCode)
    }

    suspend fun getConnectedLocation(selectedLocation: AtomDataManager.Location): AtomDataManager.Location? {
        // Returns the stored value until clearConnectedLocationCache runs; a null result is stored
        // as null, so the next call asks again.
        connectedLocationCache?.let { return it }
        return try {
            val location = atom.getConnectedLocation(selectedLocation)
            connectedLocationCache = location
            location
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getRecommendedLocation(): AtomDataManager.Location? {
        val location = atom.getRecommendedLocation()

        // Fills the flat list so the recommendation can be checked against it.
        if (cachedLocationsFlat.isEmpty()) {
            atomDataManager.getLocations().forEach { country ->
                cachedLocationsFlat.add(country)
                cachedLocationsFlat.addAll(country.locations)
            }
        }

        if (cachedLocationsFlat.isEmpty()) {
            return getDefaultRecommendedCountry()
        } else if (!cachedLocationsFlat.any { it.name == location?.name }) {
            return getDefaultRecommendedCountry()
        }
        return location
    }

    fun getDefaultRecommendedLocation(): AtomDataManager.Location {
        return getDefaultRecommendedCountry()
    }

    suspend fun getCountriesWithoutSection(): ArrayList<AtomDataManager.Location> {
        // Returns the live cached list, so changes made by callers show up in the repository.
        if (cachedLocations.isNotEmpty()) return cachedLocations

        val locations = try {
            atomDataManager.getLocations()
        } catch (e: Exception) {
            ArrayList()
        }

        updateLocationFavorites(locations)

        refresh(cachedLocations, locations)
        return locations
    }

    // ─── Dedicated IP ───────────────────

    fun getUserDedicatedIpDetail(): DedicatedIPDetails? {
        return storage.getDedicatedIp()
    }

    // ─── State Management ────────────────

    fun clearCache() {
        // Drops every in-memory list and the data manager's cache and resets ping and sort state;
        // the protocol queue, filteredItems and connectedLocationCache are kept.
        sectionArrayList.clear()
        cachedRecents.clear()
        cachedFavorites.clear()
        cachedLocations.clear()
        cachedDedicatedIP.clear()
        cachedLocationsFlat.clear()
        atomDataManager.clearCache()
        isPing = false
        checkedItem = 0
    }

    fun clearPreferences() {
        // Resets the filter flags to the single-false default before clearing caches and the
        // stored session.
        filteredItems = booleanArrayOf(false)
        clearCache()
        updateLocationFavorites(cachedLocations, false)
        storage.clearSession()
    }

    fun clearConnectedLocationCache() {
        connectedLocationCache = null
    }

    /**
     * Exposes the live queue, not a copy.
     */
    val protocolQueue: ArrayList<String> get() = cachedProtocolQueue

    suspend fun clearFilter(sortType: SortType) {
        // Emptying the cache makes getCountries fetch the full list again, undoing a P2P filter.
        cachedLocations.clear()
        getCountries()
        sort(sortType)
    }

    fun clearProtocolQueue() {
        cachedProtocolQueue.clear()
    }

    fun protocolQueuePopItem() {
        if (cachedProtocolQueue.isNotEmpty()) {
            // Removes the head; an empty queue is left unchanged.
            cachedProtocolQueue.removeAt(0)
        }
    }

    fun setProtocolQueue(protocolQueue: ArrayList<String>) {
        // Appends to whatever is already queued; call clearProtocolQueue first to start fresh.
        cachedProtocolQueue.addAll(protocolQueue)
    }
}
