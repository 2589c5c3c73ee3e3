/*
 * Loads the recommended location and updates the widget with it. A found location is saved as the
 * default and shown under the recommended title, while a null result hides the location, title and
 * arrow views. The repository call runs in the caller's context, the UI work is launched on the
 * main dispatcher, and the widget is refreshed in both cases.
 */
package app.widget

import android.view.View
import android.widget.RemoteViews
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.inventory.LocationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RecommendedLocationFetcher(
    private val repository: LocationRepository,
    private val dispatchers: CoroutinesDispatcherProvider,
    private val widget: ConnectionWidget,
    private val views: RemoteViews?
) {
    suspend fun fetch() {
        try {
            val location = repository.getRecommendedLocation()
            // fetch returns without waiting for this block to finish.
            CoroutineScope(dispatchers.main).launch {
                if (location != null) {
                    widget.apply {
                        storage.setDefaultLocation(location)
                        val title = context.getString(R.string.recommended)
                        showLocation(location, title)
                    }
                } else {
                    // When views is null, hiding is skipped but the widget is still refreshed.
                    views?.setViewVisibility(R.id.lv_location, View.INVISIBLE)
                    views?.setViewVisibility(R.id.txt_title, View.INVISIBLE)
                    views?.setViewVisibility(R.id.img_arrow, View.INVISIBLE)
                }
                widget.updateWidget(widget.context)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
