/*
 * Fetches the recommended location, then on the main dispatcher posts a Recommended-labelled copy
 * to loadingEvents, stores the unmodified location as default and makes it selected.
 */
package app.dashboard.home

import androidx.lifecycle.viewModelScope
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.ui.dashboard.ui.home.HomeViewModel
import kotlinx.coroutines.launch

internal suspend fun HomeViewModel.atomRecommendedLocationForBottomContinuation() {
    try {
        val recommend: AtomDataManager.Location? = locationRepository.getRecommendedLocation()

        // Run UI / Storage operations on Main thread
        viewModelScope.launch(dispatcherProvider.main) {
            // With no recommendation, events, storage and selection stay unchanged.
            recommend?.let { loc ->
                loadingEvents.value = loc.copy(city = ItemType.Recommended.toString())

                // Persist recommendation
                persistenceStorage.setDefaultLocation(loc)

                // Update current selected location
                selectedLocation = loc
            }
        }
    } catch (e: Exception) {
        // Only repository failures reach here; the launched block escapes this try.
        e.printStackTrace()
    }
}
