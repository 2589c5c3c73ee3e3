/*
 * Drives a shortcut screen by turning incoming ShortcutEvent values into observable LiveData and
 * SingleLiveEvent streams, with analytics tracking along the way. Callers send every action
 * through onEvent. It loads shortcuts from ShortcutRepository and locations from AtomBPC, saves a
 * chosen channel and country pair, and turns typed text into a user-made shortcut. publishLocation
 * merges a ShortcutMapModel with a chosen country Location into one shortcut Location. It then
 * emits that Location on selectedPair, paired with the original country. The picker's empty-search
 * state, kept in inputState, is read back when a Request event is tracked.
 */
package com.valtavo.ui.shortcuts

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.util.PatternsCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomBPC
import com.valtavo.core.atom.bpc.AtomBPC.Location
import com.valtavo.core.atom.bpc.AtomBPC.LocationType
import com.valtavo.core.atom.bpc.AtomBPC.Protocol
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.channels.ShortcutRepository
import com.valtavo.core.data.channels.ShortcutType
import com.valtavo.core.data.inventory.FilterType
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.core.data.inventory.LocationRepository
import com.valtavo.core.model.channels.ShortcutMapModel
import com.valtavo.core.model.channels.ShortcutModel
import events.AnalyticsEvent
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import search.InputHandler
import search.SearchHandler
import shortcuts.ShortcutResult
import shortcuts.CountryResult
import tracking.AnalyticsManager
import util.Resource
import util.UrlParser

class ShortcutsViewModel constructor(
    val context: Context,
    private val shortcutRepository: ShortcutRepository,
    private val locationRepository: LocationRepository,
    val atomBPC: AtomBPC,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    val analytics: AnalyticsManager
) : ViewModel() {

    /**
     * Each subtype maps to one branch of onEvent. Validate carries publishLocation's arguments
     * unchanged. AddShortcutToRepository carries the pair to save.
     */
    sealed class ShortcutEvent {
        object Load : ShortcutEvent()
        object Refresh : ShortcutEvent()
        object Request : ShortcutEvent()
        data class Validate(
            val shortcutMapModel: ShortcutMapModel,
            val location: Location,
            val protocol: Protocol,
            val isCustomShortcut: Boolean
        ) : ShortcutEvent()

        data class AddShortcutToRepository(
            val channel: Location,
            val country: Location
        ) : ShortcutEvent()

        data class AddNewShortcut(val inputText: String) : ShortcutEvent()
    }

    /**
     * EmptyResult keeps the search text, so a later Request event can read it back from
     * inputState.
     */
    sealed class SearchState {
        object Idle : SearchState()
        data class EmptyResult(val searchParam: String) : SearchState()
    }

    private val _shortcutResult = MutableLiveData<Resource<ShortcutMapModel>>()
    val shortcutResult = _shortcutResult

    private val _countryResult = MutableLiveData<Resource<CountryResult>>()
    val countryResult = _countryResult

    private val _locationResult = MutableLiveData<Resource<Location>>()
    val locationResult = _locationResult

    /** The outcome of saving the shortcut built in the location picker. */
    val saveResult = MutableLiveData<Resource<ShortcutResult>>()

    private val _loading = MutableLiveData<Boolean>()
    val loading = _loading

    private val _searchState = SingleLiveEvent<SearchState>()
    private val _inputState = SingleLiveEvent<SearchState>()
    val searchState = _searchState
    val inputState = _inputState

    private val _selectedPair = SingleLiveEvent<Pair<Location, Location>>()
    val selectedPair = _selectedPair

    private val _shortcut = SingleLiveEvent<ShortcutMapModel?>()
    val shortcut = _shortcut

    private val _shortcuts = SingleLiveEvent<ArrayList<ShortcutMapModel>>()
    val shortcuts = _shortcuts

    private val _channelLocations = SingleLiveEvent<ArrayList<Location>>()
    val channelLocations = _channelLocations

    /**
     * The callback's boolean picks the state: true emits EmptyResult holding the result string,
     * and false emits Idle.
     */
    val searchHandler = SearchHandler(this) { loading, result ->
        if (loading) {
            _searchState.h(SearchState.EmptyResult(result))
        } else {
            _searchState.h(SearchState.Idle)
        }
    }

    /**
     * Same mapping as searchHandler, but into inputState. ShortcutEvent.Request reads this
     * stream's current value.
     */
    val inputHandler = InputHandler(this) { loading, result ->
        if (loading) {
            _inputState.h(SearchState.EmptyResult(result))
        } else {
            _inputState.h(SearchState.Idle)
        }
    }

    /** The location picker's list. */
    val adapter get() = inputHandler

    /**
     * Only index 0 of filteredItems is examined, and only that index maps to a filter. For
     * example, [true, false] yields a list holding FilterType.P2P as a string, while [false, true]
     * or an empty list yields an empty list.
     */
    fun getActiveFilters(): ArrayList<String> {
        val filters = ArrayList<String>()
        locationRepository.filteredItems.forEachIndexed { index, b ->
            when (index) {
                0 -> {
                    if (b) {
                        filters.add(FilterType.P2P.toString())
                    }
                }
            }
        }
        return filters
    }

    fun onEvent(event: ShortcutEvent) {
        when (event) {
            is ShortcutEvent.Load -> {
                // Shortcuts and locations load in two separate coroutines, so the two streams may
                // emit in either order.
                viewModelScope.launch(dispatcherProvider.main) {
                    _shortcuts.h(shortcutRepository.getShortcuts())
                }
                viewModelScope.launch(dispatcherProvider.io) {
                    _channelLocations.h(atomBPC.getLocations())
                }
            }
            is ShortcutEvent.Request -> {
                // The picker found no location for the search: the search is tracked as the request.
                trackSearch((inputState.value as? SearchState.EmptyResult)?.searchParam)
            }
            is ShortcutEvent.Refresh -> {
                viewModelScope.launch(dispatcherProvider.io) {
                    _shortcuts.h(shortcutRepository.getShortcuts())
                }
            }
            is ShortcutEvent.Validate -> {
                with(event) {
                    publishLocation(shortcutMapModel, location, protocol, isCustomShortcut)
                }
            }
            is ShortcutEvent.AddShortcutToRepository -> {
                with(event) {
                    viewModelScope.launch(dispatcherProvider.io) {
                        // postValue is used because this coroutine runs on the io dispatcher. A
                        // true result from addShortcut reports SUCCESS, and false reports EXISTS.
                        saveResult.postValue(Resource(if (shortcutRepository.addShortcut(channel, country)) ShortcutResult.SUCCESS else ShortcutResult.EXISTS))
                    }
                }
            }
            is ShortcutEvent.AddNewShortcut -> {
                with(event) {
                    // The parsed result's string form is checked against the web URL pattern, not
                    // inputText itself. The raw inputText is still what gets stored as the
                    // shortcut's url.
                    val result = UrlParser.parse(inputText)
                    if (PatternsCompat.WEB_URL.matcher(result.toString()).matches()) {
                        // "1001" marks a user-generated shortcut
                        val shortcut = ShortcutModel(
                            id = "1001",
                            name = result.host.toString(),
                            url = inputText,
                            backgroundColor = ContextCompat.getColor(context, R.color.black)
                        )
                        // A single-shortcut group whose slug is the parsed host, so
                        // publishLocation later takes its "1001" branch.
                        val shortcutMapModel = ShortcutMapModel(
                            slug = result.host.toString(),
                            backgroundColor = ContextCompat.getColor(context, R.color.black),
                            shortcuts = ArrayList<ShortcutModel>().apply { add(shortcut) }
                        )
                        analytics.trackShortcutCreated(
                            shortcutMapModel.slug,
                            shortcutMapModel.shortcuts.first().url,
                            context.getString(R.string.user_generated)
                        )
                        _shortcut.h(shortcutMapModel)
                    } else {
                        // Text that is not a URL emits null, not a model.
                        _shortcut.h(null)
                    }
                }
            }
        }
    }

    fun trackSearch(searchInput: String?) {
        analytics.tracker.track(
            AnalyticsEvent.Search(
                protocol = atomBPC.getProtocol().protocol,
                inputText = searchInput
            )
        )
    }

    fun trackShortcutAdded(
        searchInput: String?,
        channelName: String?,
        shortcutType: String?,
        code: String
    ) {
        analytics.tracker.track(
            AnalyticsEvent.ShortcutAdded(
                inputText = searchInput,
                channelName = channelName,
                shortcutType = shortcutType,
                code = code
            )
        )
    }

    fun trackProtocolView() {
        analytics.tracker.track(AnalyticsEvent.ProtocolView(protocol = atomBPC.getProtocol().protocol))
    }

    /** Builds the shortcut location for the chosen country and publishes it together with that country. */
    fun publishLocation(
        shortcutMapModel: ShortcutMapModel,
        location: Location,
        protocol: Protocol,
        isCustomShortcut: Boolean
    ) {
        // Looks for a shortcut whose country equals the chosen location's code. find returns the
        // list's own element, so later writes to shortcutModel change shortcutMapModel's list.
        val shortcutModel =
            shortcutMapModel.shortcuts.find { it.country == location.code }
        val city: Pair<String, ShortcutModel?>
        val shortcutType: ShortcutType
        when {
            shortcutModel != null -> {
                city = Pair(shortcutModel.id, shortcutModel)
                shortcutType = ShortcutType.Channel
            }
            // With no country match but a non-empty group, a new ShortcutModel is built from the
            // group's slug, first url and colour. It takes the chosen location's id. The type is
            // Link when the first shortcut has the id AddNewShortcut assigns, and Country
            // otherwise.
            shortcutMapModel.shortcuts.isNotEmpty() -> {
                when {
                    shortcutMapModel.shortcuts.first().id == "1001" -> {
                        city = Pair(
                            location.id,
                            ShortcutModel(
                                id = location.id,
                                name = shortcutMapModel.slug,
                                url = shortcutMapModel.shortcuts.first().url,
                                backgroundColor = shortcutMapModel.backgroundColor
                            )
                        )
                        shortcutType = ShortcutType.Link
                    }
                    else -> {
                        city = Pair(
                            location.id,
                            ShortcutModel(
                                id = location.id,
                                name = shortcutMapModel.slug,
                                url = shortcutMapModel.shortcuts.first().url,
                                backgroundColor = shortcutMapModel.backgroundColor
                            )
                        )
                        shortcutType = ShortcutType.Country
                    }
                }
            }
            else -> {
                city = Pair(location.id, shortcutModel)
                shortcutType = ShortcutType.Channel
            }
        }
        // The name falls back to the location name for "1001" groups and to the slug otherwise.
        // The display appends the location code, so slug "news" with code "DE" gives "news-DE".
        val name =
            shortcutModel?.name ?: if (shortcutMapModel.shortcuts.first().id == "1001") location.name else shortcutMapModel.slug
        val display =
            shortcutModel?.name ?: if (shortcutMapModel.shortcuts.first().id == "1001") {
                "${shortcutMapModel.shortcuts.first().name}-${location.code}"
            } else {
                "${shortcutMapModel.slug}-${location.code}"
            }
        // A country match is labelled Channel, and every other case Country.
        val countryDisplay = when (shortcutModel) {
            null -> LocationType.Country
            else -> LocationType.Channel
        }
        val recommendedProtocol =
            if (shortcutModel != null) shortcutModel.recommendedProtocol?.name
            else location.recommendedProtocol
        // Without a match, a protocol named "Proxy" narrows the list to that protocol alone. Any
        // other name keeps the location's own protocols.
        val protocols =
            if (shortcutModel != null) shortcutModel.protocols
            else when (protocol.name) {
                "Proxy" -> arrayListOf(protocol)
                else -> location.protocols
            }
        // The built Location wraps the chosen country as its only sub-location.
        val subLocation = arrayListOf<Location>()
        subLocation.add(location)
        val code = if (shortcutModel != null) shortcutModel.code else location.code
        // This writes into the matched model inside shortcutMapModel: it copies the group colour
        // and fills an empty country with the location code.
        shortcutModel?.backgroundColor = shortcutMapModel.backgroundColor
        if (shortcutModel?.country.isNullOrEmpty()) {
            shortcutModel?.country = location.code
        }
        // A missing code becomes an empty string. The protocols are copied into a new ArrayList,
        // so later edits to the source list do not reach this Location.
        val selectedLocation =
            Location(
                id = city.first,
                name = name,
                code = code ?: "",
                display = display,
                locationType = countryDisplay,
                recommendedProtocol = recommendedProtocol,
                shortcutType = shortcutType,
                shortcutModel = city.second,
                connectionType = ItemType.Shortcut.toString(),
                isShortcut = true,
                locations = subLocation,
                protocols = ArrayList(protocols)
            )
        // Custom shortcuts are tracked with empty country name and code. Others send the display
        // text and the shortcut's url.
        if (isCustomShortcut) {
            analytics.trackShortcutSelected(
                countryName = "",
                countryCode = "",
                shortcutType = selectedLocation.shortcutType.toString(),
                shortcutValue = location.name
            )
        } else {
            analytics.trackShortcutSelected(
                countryName = selectedLocation.display ?: "",
                countryCode = selectedLocation.shortcutModel?.url ?: "",
                shortcutType = selectedLocation.shortcutType.toString(),
                shortcutValue = location.name
            )
        }
        // Observers receive the built shortcut Location first and the originally chosen country
        // second.
        _selectedPair.h(
            selectedLocation to location
        )
    }
}
