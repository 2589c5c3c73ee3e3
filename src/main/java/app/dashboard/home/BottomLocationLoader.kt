/*
 * Chooses the location for the bottom slot and posts it to model.loadingEvents. When there are no
 * recents it posts null and stops. Otherwise a saved gateway that has an OVPN configuration comes
 * first, then a dedicated IP whose server type is "linux". If neither applies, a coroutine on the
 * io dispatcher runs atomRecommendedLocationForBottom. Only the emptiness of the recents is used
 * here, not their contents.
 */
package app.dashboard.home

import androidx.lifecycle.viewModelScope
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.atom.bpc.AtomDataManager.LocationType
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.ui.dashboard.ui.home.HomeViewModel
import kotlinx.coroutines.launch

suspend fun loadBottomLocation(model: HomeViewModel) {
    val locations = model.locationRepository3.getRecents().items
    if (locations.isEmpty()) {
        // Posting null rather than leaving the old value means an earlier location does not stay
        // on screen once the recents are emptied.
        model.loadingEvents.value = null
        return
    }

    if (model.userManager7.hasGateway() &&
        model.persistenceStorage3.getGateways() != null &&
        model.persistenceStorage3.getOvpnConfiguration() != null
    ) {
        val gw = model.persistenceStorage3.getGateways()?.server
        // If the stored gateway has no server, nothing is posted and no fallback is tried.
        if (gw != null) {
            model.loadingEvents.value = AtomDataManager.Location(
                name = gw.name,
                code = gw.country_iso_code,
                locationType = LocationType.DedicatedVPS,
                itemType = ItemType.Recommended.toString(),
                server = gw
            )
        }
    } else if (model.userManager7.hasGateway1() &&
        model.persistenceStorage3.getDedicatedIp() != null &&
        model.persistenceStorage3.getDedicatedIp()!!.serverType == "linux"
    ) {
        val ded = model.persistenceStorage3.getDedicatedIp()
        model.loadingEvents.value = AtomDataManager.Location(
            ip = ded?.ip,
            code = ded?.iso ?: "",
            locationType = LocationType.DedicatedIP,
            itemType = ItemType.Recommended.toString(),
            dedicatedServerDetails = ded
        )
    } else {
        // launch returns at once, so this catch covers only starting the coroutine; an exception
        // inside atomRecommendedLocationForBottom is raised in the coroutine, not here.
        try {
            model.viewModelScope.launch(model.dispatcherProvider3.io) {
                atomRecommendedLocationForBottom(model)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
