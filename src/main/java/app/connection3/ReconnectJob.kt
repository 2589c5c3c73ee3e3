/*
 * Reconnects to the most recent location from the dashboard, with the reconnect flag set to true.
 */
package app.connection3

import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.analytics.Screen
import com.valtavo.core.data.inventory.ItemType

class ReconnectJob(private val viewModel: VpnConnectViewModel) {

    suspend fun run() {
        val recent = viewModel.recentConnection.connectedLocation
        // City locations over the proxy protocol are resolved again by country code
        val location = if ((recent?.locationType != AtomDataManager.LocationType.City ||
                    viewModel.persistenceStorage.protocol != "Proxy") &&
            viewModel.recentConnection.connectedLocation != null
        ) {
            // The stored location is reused as is when it exists and is not a City reached over
            // the "Proxy" protocol.
            viewModel.recentConnection.connectedLocation
        } else {
            val atom = viewModel.atom
            // A missing stored location passes an empty code; the recommended location is used
            // when the lookup returns null.
            atom.getLocationByISO(viewModel.recentConnection.connectedLocation?.code ?: "")
                ?: viewModel.atom.getRecommendedLocation()
        }
        viewModel.startConnection(
            LocationSelection(location, false, ItemType.Reconnect, Screen.Dashboard, true)
        )
    }
}
