package app.connection3

import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.analytics.Screen
import com.valtavo.core.data.inventory.ItemType

class ReconnectJob(private val viewModel: ConnectionViewModel) {

    suspend fun run() {
        val recent = viewModel.getRecentConnection().getLocation()
        // City locations over the proxy protocol are resolved again by country code
        val location = if ((recent?.locationType != AtomDataManager.LocationType.City ||
                    viewModel.getVpnPreferences().getProtocol() != "Proxy") &&
            viewModel.getRecentConnection().getLocation() != null
        ) {
            // The recent location is reused as is unless it is absent or is a city under the proxy
            // protocol.
            viewModel.getRecentConnection().getLocation()
        } else {
            val atom = viewModel.getAtom()
            // When the ISO lookup returns null, the recommended location is used instead.
            atom.getLocationByISO(viewModel.getRecentConnection().getLocation()?.code ?: "")
                ?: viewModel.getAtom().getRecommendedLocation()
        }
        viewModel.startConnection(
            LocationSelection(location, false, ItemType.Reconnect, Screen.Dashboard, true)
        )
    }
}
