/*
 * Runs only for a registered user whose connection details are present and not cancelled. It reads
 * the selection from model.recentConnection. A DedicatedVPS selection is stored as it is, with no
 * server filter steps. Any other selection is rebuilt from the connected city or country, then
 * filtered, and then stored.
 */
package app.dashboard.home

import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.DialingType
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.atom.bpc.toLocation
import com.valtavo.ui.dashboard.ui.home.HomeViewModel
import app.connection2.syncServerFilter

// Adds the location of the current connection to the recents; Dedicated IP selections are skipped and DVPS selections get default protocols.

suspend fun fetchRecentLocationTask(
    model: HomeViewModel,
    connectionInfo: ConnectionDetails?
) {
    if (model.userManager.isRegistered() && connectionInfo != null && !connectionInfo.isCancelled()) {
        val m = model.recentConnection
        if (m.selectedLocation?.locationType == AtomDataManager.LocationType.DedicatedIP) {
            return
        }
        val m1: AtomDataManager.Location
        if (m.selectedLocation?.locationType == AtomDataManager.LocationType.DedicatedVPS) {
            val m2 = m.selectedLocation

            if (m2 != null) {
                val defaultProtocols = arrayListOf(
                    AtomDataManager.Protocol("", "TCP"),
                    AtomDataManager.Protocol("", "UDP"),
                    AtomDataManager.Protocol("", "IKEV"),
                    AtomDataManager.Protocol("", "WireGuard")
                )

                // m1 and m2 are the same object, so the changes below also alter
                // recentConnection.selectedLocation itself.
                m1 = m2
                // A missing server turns both name and code into the text "null".
                m1.name = m2.server?.name.toString()
                m1.code = m2.server?.country_iso_code.toString()
                // Any protocol list the selection already had is replaced by these four entries.
                m1.protocols = defaultProtocols
                val locationRepository = model.locationRepository
                locationRepository.addRecent(m1)
            }
        } else {
            if (connectionInfo.city != null) {
                // The city takes priority over the country. The interface comes from the recent
                // connection, not from the connection details.
                m1 = connectionInfo.city.toLocation(false)
                m1.connectionType = m.getSelectedInterface2()
            } else {
                if (connectionInfo.country != null && connectionInfo.country.length > 0) {
                    // If the name lookup finds nothing, the function returns without adding a
                    // recent.
                    m1 = model.atomDataManager.getLocationByName(connectionInfo.country) ?: return
                    if (connectionInfo.dialingType == DialingType.PROXY) {
                        // Because of the safe call, the Proxy entry is added only when the
                        // location already has a protocol list.
                        m1.protocols?.add(AtomDataManager.Protocol("Proxy", "Proxy"))
                    }
                    m1.connectionType = model.recentConnection.getSelectedInterface2()
                } else {
                    // With no city and a null or empty country there is nothing to record.
                    return
                }
            }

            val dispatcherProvider = model.dispatcherProvider
            val locationRepository2 = model.locationRepository
            // Both filter steps run before addRecent, so anything they set on m1 is already in
            // place when it is stored.
            m1.syncServerFilter(locationRepository2, dispatcherProvider)
            model.applyServerFilter(m1)
            val repo = model.locationRepository
            repo.addRecent(m1)
        }
    }
}
