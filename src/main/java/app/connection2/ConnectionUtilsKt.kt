package app.connection2

import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.DisconnectionMethodType
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.core.data.inventory.LocationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ConnectionDetails?.isCocDisconnected() = this?.disconnectionMethodType == DisconnectionMethodType.COCDisconnected

/**
 * Sync server filters for a location model
 *
 * @receiver The location model to fetch and save the server filters for
 * @param locationRepository The location repository to use for sync
 * @param dispatcherProvider The dispatcher provider for the coroutine context
 */
fun AtomDataManager.Location?.syncServerFilter(locationRepository: LocationRepository, dispatcherProvider: CoroutinesDispatcherProvider) {
    if (this == null) {
        return
    }

    // Syncs only when the server filter list exists but is empty and the location isn't a
    // SwitchServer entry.
    if (serverFilters == null || serverFilters!!.size > 0 || connectionType == ItemType.SwitchServer.toString()) {
        return
    }

    // Starts a new standalone coroutine on the IO dispatcher. The caller neither waits for it nor
    // can cancel it.
    CoroutineScope(dispatcherProvider.io).launch {
        locationRepository.syncServerFilter(this@syncServerFilter)
    }
}
