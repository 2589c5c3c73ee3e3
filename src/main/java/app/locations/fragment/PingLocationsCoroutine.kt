/*
 * Pings a caller-supplied list of locations of one type through the repository and records a
 * ping-time event tagged with that type. It then publishes the result to pingedLocations on the
 * main dispatcher.
 */
package app.locations.fragment

import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.ui.locations.ui.LocationsViewModel
import analytics2.AppEvent
import kotlinx.coroutines.withContext

class PingLocationsCoroutine(
    private val viewModel: LocationsViewModel,
    private val locations: ArrayList<AtomDataManager.Location>,
    private val locationType: AtomDataManager.LocationType
) {
    suspend operator fun invoke() {
        val result = viewModel.locationRepository.getInventoryByPing(locations, locationType)

        viewModel.eventTracker.analytics.track(AppEvent.PingTimeEvent(locationType.toString()))

        withContext(viewModel.dispatcherProvider.main) {
            viewModel.pingedLocations.setValue(result)
        }

        // The same result is passed on after the main-thread publish completes, running back on
        // the coroutine's original dispatcher.
        viewModel.processPingedLocations(result)
    }
}
