/*
 * Chooses the location for the top slot and posts it to model.toastEvents. Recents come first: a
 * locked first recent gives way to the last DedicatedVPS entry, and an unlocked first recent is
 * shown as it is. After that it tries a saved gateway, then a linux dedicated IP, then the locked
 * first recent, and finally a launched atomRecommendedLocation. The gateway and dedicated IP
 * branches also set model.selectedLocation, which initiateConnectionTask falls back on.
 */
package app.dashboard.home

import androidx.lifecycle.viewModelScope
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.atom.bpc.AtomDataManager.LocationType
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.ui.dashboard.ui.home.HomeViewModel
import kotlinx.coroutines.launch

suspend fun loadTopLocation(model: HomeViewModel) {
    // toList makes a new list, so the loop and the checks below work on one fixed list of recents.
    val recentLocations = model.locationRepository3.getRecents().items.toList()
    val recentLocation = recentLocations.getOrNull(0)
    var dedicatedVpsLocation: AtomDataManager.Location? = null
    for (loc in recentLocations) {
        if (loc.locationType == LocationType.DedicatedVPS) {
            // copy marks the entry as Recent without changing the stored recent. If several
            // entries match, the last one wins.
            dedicatedVpsLocation = loc.copy(itemType = ItemType.Recent.toString())
        }
    }

    if (dedicatedVpsLocation != null && recentLocation != null && recentLocation.lock) {
        model.toastEvents.value = dedicatedVpsLocation.copy(itemType = ItemType.Recent.toString())
    } else if (recentLocation != null && !recentLocation.lock) {
        model.toastEvents.value = recentLocation.copy(itemType = ItemType.Recent.toString())
    } else {
        // Reached when the recents are empty, or when the first recent is locked and no
        // DedicatedVPS entry exists.
        if (model.userManager7.hasGateway() &&
            model.persistenceStorage3.getGateways() != null &&
            model.persistenceStorage3.getOvpnConfiguration() != null
        ) {
            val gw = model.persistenceStorage3.getGateways()?.server
            if (gw != null) {
                val loc = AtomDataManager.Location(
                    name = gw.name,
                    code = gw.country_iso_code,
                    locationType = LocationType.DedicatedVPS,
                    itemType = ItemType.Recommended.toString(),
                    server = gw
                )
                model.toastEvents.value = loc
                // selectedLocation gets its own Location with no itemType, separate from the one
                // posted above.
                model.selectedLocation = AtomDataManager.Location(
                    name = gw.name,
                    code = gw.country_iso_code,
                    locationType = LocationType.DedicatedVPS,
                    server = gw
                )
            }
        } else if (model.userManager7.hasGateway1() &&
            model.persistenceStorage3.getDedicatedIp() != null &&
            model.persistenceStorage3.getDedicatedIp()!!.serverType == "linux"
        ) {
            val ded = model.persistenceStorage3.getDedicatedIp()
            model.toastEvents.value = AtomDataManager.Location(
                ip = ded?.ip,
                code = ded?.iso ?: "",
                locationType = LocationType.DedicatedIP,
                itemType = ItemType.Recommended.toString(),
                dedicatedServerDetails = ded
            )
            model.selectedLocation = AtomDataManager.Location(
                ip = ded?.ip,
                code = ded?.iso ?: "",
                locationType = LocationType.DedicatedIP,
                dedicatedServerDetails = ded
            )
        } else if (recentLocation != null && recentLocation.lock) {
            // A locked first recent is shown only when neither a gateway nor a dedicated IP is
            // available.
            model.toastEvents.value = recentLocation.copy(itemType = ItemType.Recent.toString())
        } else {
            // This catch covers only the launch call; failures inside atomRecommendedLocation
            // happen in the coroutine.
            try {
                model.viewModelScope.launch(model.dispatcherProvider3.io) {
                    atomRecommendedLocation(model)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
