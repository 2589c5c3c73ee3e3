/*
 * Looks up the recommended location and writes it into a medium widget's RemoteViews. load
 * suspends on the repository call in the caller's context, then launches a main-dispatcher
 * coroutine. That coroutine saves the location as the stored default, fills the location row and
 * pushes the widget. When there is no location, it hides the row instead.
 */
package app.widget

import android.view.View
import android.widget.RemoteViews
import app.widget2.WidgetUtils
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.inventory.LocationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MediumWidgetLocationLoader(
    private val repository: LocationRepository,
    private val provider: CoroutinesDispatcherProvider,
    private val widget: MediumConnectionWidget,
    private val views: RemoteViews?
) {
    suspend fun load() {
        // The try covers the lookup and the launch only; exceptions thrown inside the launched
        // block are not caught here.
        try {
            val location = repository.getRecommendedLocation()
            CoroutineScope(provider.main).launch {
                if (location != null) {
                    widget.storage.setDefaultLocation(location)
                    views?.setViewVisibility(R.id.lv_location, View.VISIBLE)
                    views?.setViewVisibility(R.id.txt_title, View.VISIBLE)
                    views?.setImageViewResource(
                        R.id.img_flag,
                        WidgetUtils.getIconResourceId(widget.context, location.code)
                            ?: R.drawable.ic_rounded_us
                    )
                    views?.setTextViewText(
                        R.id.txt_title,
                        widget.context.getString(R.string.txt_recommended_location)
                    )
                    // A null display name is written as an empty string.
                    views?.setTextViewText(R.id.txt_location_name, location.displayName ?: "")
                } else {
                    // INVISIBLE keeps the row's layout space, so the widget's size does not
                    // change.
                    views?.setViewVisibility(R.id.lv_location, View.INVISIBLE)
                    views?.setViewVisibility(R.id.txt_title, View.INVISIBLE)
                }
                widget.updateWidget(widget.context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
