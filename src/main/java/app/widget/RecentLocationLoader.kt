/*
 * Loads recent locations, saves the first one as the last recent location and passes it to
 * onResult. An empty list gives null to both. A thrown exception gives null to onResult and leaves
 * the stored value unchanged.
 */
package app.widget

import app.preferences.AppState
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.inventory.LocationRepository

class RecentLocationLoader(
    private val repository: LocationRepository,
    private val storage: AppState,
    private val onResult: (AtomDataManager.Location?) -> Unit
) {
    private var items = emptyList<AtomDataManager.Location>()

    suspend fun load() {
        try {
            items = repository.getRecents().items
            if (repository.getRecents().items.isNotEmpty()) {
                // On this branch the value is stored before the callback runs, and on the empty
                // branch the callback runs first.
                storage.setLastRecentLocation(items.first())
                onResult(items.first())
            } else {
                onResult(null)
                storage.setLastRecentLocation(null)
            }
        } catch (e: Exception) {
            onResult(null)
            e.printStackTrace()
        }
    }
}
