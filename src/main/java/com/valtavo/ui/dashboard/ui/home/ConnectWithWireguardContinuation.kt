/*
 * Switches the home view model to WireGuard and then issues a connect intent for a resolved
 * location. A city selection, or no selection, is looked up through atom by its ISO code, and the
 * recommended location is used when that lookup gives null. Any other location type is passed
 * through unchanged.
 */
package com.valtavo.ui.dashboard.ui.home

import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.analytics.Screen
import com.valtavo.core.data.inventory.ItemType
import app.connection3.LocationSelection

suspend fun HomeViewModel.connectWithWireguardContinuation2(itemType: ItemType) {
    // Runs before the connect intent is built, so the protocol change comes before the connection
    // request.
    selectProtocol("WireGuard")
    val selectedLocation = recentConnection.selectedLocation
    val location = if (selectedLocation?.locationType == AtomDataManager.LocationType.City || selectedLocation == null) {
        val iso = recentConnection.selectedLocation?.code.orEmpty()
        atom.getLocationByISO(iso) ?: atom.getRecommendedLocation()
    } else {
        selectedLocation
    }
    handleEvent(
        HomeIntent.Connect(
            LocationSelection(
                location,
                false,
                itemType,
                Screen.Protocol,
                true
            )
        )
    )
    // Interface analytics are sent only for reconnects, after the connect intent has been handled.
    if (itemType == ItemType.Reconnect) {
        recentConnection.run {
            analytics.trackInterfaceSelected(
                connectVia,
                selectedInterface,
                this.selectedLocation?.name.orEmpty(),
                connectedLocation?.name.orEmpty(),
                selectedScreen,
                selectedProtocol,
                "WireGuard"
            )
        }
    }
}
