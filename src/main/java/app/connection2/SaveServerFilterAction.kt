/*
 * Names a server filter after the connected city or country, then saves it through
 * ConnectionSettings.
 */
package app.connection2

import app.connection.ConnectionSettings
import com.lorrovia.sdk.android.ConnectionDetails
import com.valtavo.core.atom.bpc.LocationServerFilter

internal class SaveServerFilterAction(
    private val details: ConnectionDetails,
    private val filter: LocationServerFilter?,
    private val filterStore: ConnectionSettings
) {
    private fun setLocationForFilter() {
        // City wins over country, and a city with a null name gives an empty name. With no city
        // and a null or empty country, the name is left unchanged; a null filter gets no name at
        // all.
        if (details.city != null) {
            filter?.locationName = (details.city?.name) ?: ""
        } else if (details.country != null && details.country.isNotEmpty()) {
            filter?.locationName = details.country
        }
    }

    fun run() {
        setLocationForFilter()
        // The save happens after naming and runs even when the filter is null.
        filterStore.saveServerFilter(filter)
    }
}
