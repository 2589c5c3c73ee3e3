/*
 * Posts to model.uiEvents2 the location to show while connecting. The repository's connecting
 * location is used after a manual connection, and also when the protocol is WireGuard and the
 * status is DISCONNECTED. In every other case the first recent is posted, or null if there are
 * none.
 */
package app.dashboard.home

import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.ui.dashboard.ui.home.HomeViewModel

// Resolves the display name for a connecting server, handling Dedicated IP and VPS specific naming rules;
// otherwise the latest recent location is shown.

suspend fun loadConnectingLocation(model: HomeViewModel) {
    val isManual = model.recentConnection3.getIsManualConnection()
    if (isManual == true || (model.getProtocol() == "WireGuard" && model.getVpnStatus() == "DISCONNECTED")) {
        val locationRepository2 = model.locationRepository3
        var connectingLocation = locationRepository2.getConnectingLocation()

        if (connectingLocation != null && connectingLocation.locationType == AtomDataManager.LocationType.DedicatedIP) {

            connectingLocation = connectingLocation.copy(
                name = locationRepository2.getLocationByISO(connectingLocation.code)?.displayName
                    ?: connectingLocation.ip
                    ?: ""
            )

            model.uiEvents2.value = connectingLocation
        } else if (connectingLocation != null && connectingLocation.locationType == AtomDataManager.LocationType.DedicatedVPS) {

            // Unlike the branch above, this changes the repository's object in place. If server is
            // null, both fields become the text "null".
            connectingLocation.name = connectingLocation.server?.name.toString()
            connectingLocation.code = connectingLocation.server?.country_iso_code.toString()
            model.uiEvents2.value = connectingLocation
        } else {
            // This may post null when the repository has no connecting location.
            model.uiEvents2.value = connectingLocation
        }
    } else {
        model.uiEvents2.value = model.locationRepository3.getRecents().items.firstOrNull()
    }
}
