/*
 * Fetches the inventory ordered by ping and records a country ping-time event. It then publishes
 * the sections and forwards part of them to the view model for processing.
 */
package app.locations.fragment

import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.ui.locations.ui.LocationsViewModel
import analytics2.AppEvent
import kotlinx.coroutines.withContext

class FetchPingLocationsCoroutine(
    private val viewModel: LocationsViewModel,
) {
    suspend operator fun invoke() {
        val sections = viewModel.locationRepository.getInventoryByPing()

        viewModel.eventTracker.analytics.track(
            AppEvent.PingTimeEvent(AtomDataManager.LocationType.Country.toString())
        )

        // setValue must run on the main thread, hence the switch. The indexing below runs on the
        // caller's dispatcher and fails if fewer than three sections come back.
        withContext(viewModel.dispatcherProvider.main) {
            viewModel.locations.setValue(sections)
        }

        // Items of the third inventory section are handed on to the view model
        viewModel.processPingedLocations(sections[2].items)
    }
}
