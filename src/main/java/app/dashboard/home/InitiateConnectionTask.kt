/*
 * Starts a connection for the dashboard. An explicit request is passed through unchanged.
 * Otherwise a location is picked from the recents, or from model.selectedLocation, and tagged with
 * the source it came from.
 */
package app.dashboard.home

import com.valtavo.core.atom.bpc.AtomDataManager.Location
import com.valtavo.core.atom.bpc.AtomDataManager.LocationType
import com.valtavo.core.data.analytics.Screen
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.ui.dashboard.ui.home.HomeViewModel
import app.connection3.LocationSelection

suspend fun initiateConnectionTask(
    request: LocationSelection?,
    model: HomeViewModel
) {
    if (request != null) {
        model.startConnection(request)
        return
    }
    var bestLocation: Location?
    val recents = model.locationRepository3.getRecents().items
    // The source is worked out separately from the pick below. For example, if the first recent is
    // locked and a DedicatedVPS entry is chosen, the source is still Recent.
    val source: ItemType = if (recents.isNotEmpty() && recents[0].locationType != LocationType.DedicatedIP) {
        ItemType.Recent
    } else if (model.selectedLocation != null) {
        ItemType.Recommended
    } else {
        ItemType.SmartConnect
    }

    bestLocation = null
    run {
        var i = 0
        val len = recents.size
        // Each match overwrites the previous one, so the last DedicatedVPS entry wins. For
        // example, with [A(VPS), B, C(VPS)] the result is C.
        while (i < len) {
            val l = recents.get(i)

            if (l.locationType == LocationType.DedicatedVPS) {
                bestLocation = l
            }
            i++
        }
    }

    // A DedicatedVPS entry is used only when the first recent is locked. An unlocked first recent
    // is used only if it is not DedicatedIP. Every other case falls back to
    // model.selectedLocation, which may be null.
    if (bestLocation != null && recents.isNotEmpty() && recents[0].lock) {
        // the dedicated VPS location is used
    } else if (recents.isNotEmpty() && !recents[0].lock && recents[0].locationType != LocationType.DedicatedIP) {
        bestLocation = recents[0]
    } else {
        bestLocation = model.selectedLocation
    }

    model.startConnection(LocationSelection(bestLocation, true, source, Screen.Dashboard, false))
}
