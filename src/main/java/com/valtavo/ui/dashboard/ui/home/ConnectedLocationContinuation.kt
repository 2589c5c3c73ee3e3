/*
 * Finds the connected location for the current selection and hands it to the UI. For a dedicated
 * IP selection, the name and code come from the location found by ISO code, and each keeps its own
 * value when that lookup is null. The result is stored in recentConnection and posted as a
 * navigation event. pendingFlag is set when a nas identifier is known and the connection is
 * neither a dedicated IP nor a dedicated VPS.
 */
package com.valtavo.ui.dashboard.ui.home

import androidx.lifecycle.viewModelScope
import com.valtavo.core.atom.bpc.AtomDataManager
import kotlinx.coroutines.launch
import app.widget2.WidgetUtils

suspend fun HomeViewModel.connectedLocationContinuation() {
    try {
        // With no selected location the function returns early and changes nothing.
        val connectedLocation = locationRepository.getConnectedLocation(recentConnection.selectedLocation ?: return)
        val dedicatedIp = locationRepository.getLocationByISO(recentConnection.selectedLocation?.code.orEmpty())
        if (recentConnection.selectedLocation?.locationType == AtomDataManager.LocationType.DedicatedIP) {
            connectedLocation?.apply {
                name = dedicatedIp?.name ?: name
                code = dedicatedIp?.code ?: code
            }
        }
        connectedLocation?.let { location ->
            recentConnection.connectedLocation = location
            // Both UI updates are launched on the main dispatcher, and this function does not wait
            // for them to finish.
            viewModelScope.launch(dispatcherProvider.main) {
                navigationEvents.postValue(HomeEvent.ConnectedLocation(location))
            }
            viewModelScope.launch(dispatcherProvider.main) {
                if ((!location.nasIdentifier.isNullOrEmpty() || !connectionDetails?.nasIdentifier.isNullOrEmpty()) &&
                    !WidgetUtils.isDedicatedIp(recentConnection) && !WidgetUtils.isDedicatedVps(recentConnection)
                ) {
                    pendingFlag.value = true
                }
            }
        }
    } catch (ex: Exception) {
        // Any failure is printed and then swallowed, so the caller never sees an exception.
        ex.printStackTrace()
    }
}
