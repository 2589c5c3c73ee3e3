/*
 * Looks up the connected location that matches the cached selected location and fills the
 * connected section of the small widget with its flag, name and VPN IP. Nothing happens when there
 * is no selection or the lookup returns null. The view writes run in a coroutine on the main
 * dispatcher and end with a push through the widget's updateWidget.
 */
package app.widget

import android.view.View
import android.widget.RemoteViews
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.CoroutinesDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.text.StringHelper

class SmallWidgetConnectedLocationLoader(
    private val widget: ConnectionWidget,
    private val provider: CoroutinesDispatcherProvider,
) {
    suspend fun load() {
        try {
            // Runs in the caller's context before any main-thread work; the try catches failures
            // of this lookup and of the launch only.
            val location =
                widget.recentConnection.selectedLocation?.let { widget.locationRepository.getConnectedLocation(it) }
            location?.let {
                CoroutineScope(provider.main).launch {
                    // When buildWidget has not yet created views, the light small layout is used
                    // regardless of night mode.
                    if (widget.views == null) {
                        widget.views = RemoteViews(
                            widget.context.packageName,
                            R.layout.layout_small_connection_widget
                        )
                    }

                    // Built from the VPN IP label, a single space and the location's ip.
                    val vpnIp = StringHelper.join(widget.context.getString(R.string.lbl_your_vpn_ip), " ", it.ip)

                    widget.views?.setViewVisibility(
                        R.id.connected_lv_location,
                        View.VISIBLE
                    )
                    widget.views?.setViewVisibility(R.id.tv_ip, View.VISIBLE)

                    widget.setFlagIcon(
                        widget.views,
                        it,
                        R.id.connected_country_img_flag
                    )
                    widget.views?.setTextViewText(
                        R.id.connected_txt_location_name,
                        it.displayName
                    )
                    widget.views?.setTextViewText(R.id.tv_ip, vpnIp)
                    widget.updateWidget(widget.context)

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
