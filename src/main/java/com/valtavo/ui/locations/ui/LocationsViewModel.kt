/*
 * Holds the locations list's LiveData and starts its background work: loading, pinging and
 * favourite toggles each launch on the IO dispatcher inside viewModelScope, so any still running
 * are cancelled when the view model is cleared. Loaded sections go into locations, and
 * processPingedLocations matches pinged locations back against those sections by position to set
 * flags in pingChecked. The sort choice is read from the location repository and offered to the
 * screen through sortLive. Connecting comes from the VpnConnectViewModel base, which receives the
 * same repositories, settings and tracker as this class.
 */
package com.valtavo.ui.locations.ui

import analytics.EventTracker
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.connection.ConnectionSettings
import app.connection.ContextHolder
import app.connection3.VpnConnectViewModel
import app.language.LocalizedStrings
import app.locations.fragment.FetchLocationsCoroutine
import app.locations.fragment.PingLocationsCoroutine
import app.locations.fragment.ToggleFavoriteCoroutine
import app.preferences.AppState
import com.google.gson.Gson
import com.valtavo.core.atom.Atom
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.authenticate.fusionauth.AuthRepository
import com.valtavo.core.data.error.ErrorRepository
import com.valtavo.core.data.inventory.LocationRepository
import com.valtavo.core.data.inventory.Section
import com.valtavo.core.data.inventory.Sort
import com.valtavo.core.data.switchserver.SwitchServerRepository
import com.valtavo.core.data.wireguardconfiguration.WireGuardConfigurationRepository
import com.valtavo.core.model.LoggedInUser
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import rating.UserSession

/**
 * The locations list: its sections (dedicated IP, recents, favourites, all) from the repository,
 * ping refreshes, favourites, sorting and connecting through the base view model.
 */
class LocationsViewModel(
    override val context: Context,
    override val locationRepository: LocationRepository,
    override val switchServerRepository: SwitchServerRepository,
    override val atom: Atom,
    override val userManager: UserSession,
    @JvmField val eventTracker: EventTracker,
    override val dispatcherProvider: CoroutinesDispatcherProvider,
    override val networkHandler: ContextHolder,
    override val recentConnection: ConnectionSettings,
    override val persistenceStorage: AppState,
    override val gson: Gson,
    authRepository: AuthRepository,
    localizedStrings: LocalizedStrings,
    override val wireguardRepository: WireGuardConfigurationRepository,
    override val errorRepository: ErrorRepository
) : VpnConnectViewModel(
    context, gson, eventTracker, atom, dispatcherProvider, authRepository, errorRepository,
    locationRepository, switchServerRepository, wireguardRepository, networkHandler, recentConnection,
    persistenceStorage, userManager
) {
    /**
     * The sections in display order; processPingedLocations uses each section's index here as its
     * index into pingChecked.
     */
    val locations = MutableLiveData<ArrayList<Section<AtomDataManager.Location>>>()
    val isLoading = MutableLiveData<Boolean>()
    val pingedLocations = MutableLiveData<ArrayList<AtomDataManager.Location>>()
    val sortLive = SingleLiveEvent<Sort>()
    /**
     * Filled once with the registered user when the view model is built; nothing in this class
     * reads the user again.
     */
    val loggedInUser = MutableLiveData<LoggedInUser?>(userManager.getRegisteredUser())

    // One flag per section, set once its locations have been pinged.
    @JvmField
    val pingChecked = BooleanArray(4)

    // The location filters the user has selected.
    val selectedFlags: BooleanArray
        get() = locationRepository.filteredItems

    /**
     * Each call launches its own fetch, so two quick calls run two fetches side by side.
     */
    fun loadLocations() {
        viewModelScope.launch(dispatcherProvider.io) { FetchLocationsCoroutine(this@LocationsViewModel, false).invoke() }
    }

    /**
     * Loads the sections again after the repository re-sorted them (sorting clears its sections).
     */
    fun refreshLocations() {
        // There is no separate refresh path: this is exactly a new loadLocations, and the old
        // sections stay in locations until the fetch replaces them.
        loadLocations()
    }

    /**
     * Asks the screen for the sort dialog, with the current choice checked.
     */
    fun showSortOptions() {
        // SingleLiveEvent hands the request to the observer once, so the dialog does not reopen
        // when the screen observes again.
        sortLive.value = Sort(locationRepository.checkedItem, locationRepository.isPing)
    }

    fun pingLocations(items: ArrayList<AtomDataManager.Location>, locationType: AtomDataManager.LocationType) {
        // locationType tells the ping coroutine what kind of items it gets; the cities screen
        // passes City with a copy of one country's locations.
        viewModelScope.launch(dispatcherProvider.io) { PingLocationsCoroutine(this@LocationsViewModel, items, locationType).invoke() }
    }

    /**
     * Marks the section whose locations were pinged as checked.
     */
    fun processPingedLocations(items: ArrayList<AtomDataManager.Location>) {
        // With no sections loaded yet there is nothing to match, and the flags stay as they are.
        val sections = locations.value ?: return
        sections.forEachIndexed { index, section ->
            if (index < pingChecked.size && section.items.any { it in items }) {
                // Flags only ever go from false to true here; nothing in this class resets them.
                pingChecked[index] = true
            }
        }
    }

    fun toggleFavorite(location: AtomDataManager.Location) {
        // The ToggleFavoriteCoroutine object itself is the launch block, cast to a suspend lambda
        // on the coroutine scope, and runs on the IO dispatcher.
        viewModelScope.launch(dispatcherProvider.io, block = ToggleFavoriteCoroutine(this, location, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    fun trackLocationSelect(name: String, locationType: String) {
        // The tracker takes the type first, then the name, then the fixed source "Locations",
        // which is the reverse of this method's own argument order.
        eventTracker.trackLocationSelect(locationType, name, "Locations")
    }
}
