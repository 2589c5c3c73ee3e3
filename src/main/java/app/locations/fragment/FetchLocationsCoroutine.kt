/*
 * Loads the location inventory for a LocationsViewModel. It raises the loading flag with
 * postValue, which works from any thread, then moves to the main dispatcher to publish the
 * sections and clear the flag.
 */
package app.locations.fragment

import com.valtavo.ui.locations.ui.LocationsViewModel
import kotlinx.coroutines.withContext

class FetchLocationsCoroutine(
    private val viewModel: LocationsViewModel,
    private val forceRefresh: Boolean,
) {
    suspend operator fun invoke() {
        viewModel.isLoading.postValue(true)

        val sections = viewModel.locationRepository.getInventory(forceRefresh)

        withContext(viewModel.dispatcherProvider.main) {
            viewModel.locations.setValue(sections)
            viewModel.isLoading.setValue(false)
        }
    }
}
