/*
 * Refreshes the connected-location block of the widget's shared remoteViews. It resolves the
 * connected location for the recently selected location, then switches to the main dispatcher.
 * There it fills in the flag, display name, VPN IP label and protocol text, and pushes the views
 * with updateWidget. MediumConnectionWidget launches it on IO after a delay when recent locations
 * exist.
 */
package app.widget

import android.view.View
import android.widget.RemoteViews
import app.config.VpnUtils
import app.text.StringHelper
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.CoroutinesDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun connectedLocationCoroutine(
    that: MediumConnectionWidget,
    dispatcherProvider: CoroutinesDispatcherProvider,
) {
    try {
        // Nothing is drawn when no location is selected or when the repository returns null for
        // it. The lookup runs on the caller's dispatcher; only the view writes move to main.
        that.recentConnection.selectedLocation?.let { that.locationRepository.getConnectedLocation(it) }?.let { location ->
            CoroutineScope(dispatcherProvider.main).launch {
                // When no views exist yet, this falls back to the small layout so the writes below
                // have a target.
                if (that.remoteViews == null) {
                    that.remoteViews = RemoteViews(
                        that.context.packageName,
                        R.layout.layout_small_connection_widget
                    )
                }
                var ip =        StringHelper.join(that.context.getString(R.string.lbl_your_vpn_ip), " ", location.ip)
                that.remoteViews?.setViewVisibility(R.id.lv_connected_location,View.VISIBLE)
                that.setFlagIcon(that.remoteViews, location, R.id.connected_img_flag)
                that.remoteViews?.setTextViewText(R.id.connected_location_name, location.displayName)
                that.remoteViews?.setViewVisibility(R.id.tv_ip, View.VISIBLE)
                that.remoteViews?.setTextViewText(R.id.tv_ip, ip)
                that.remoteViews?.setTextViewText(R.id.tv_desc_protocol, that.context.getString(R.string.txt_connected_protocol))
                that.remoteViews?.setTextViewText(R.id.txt_connected_state, that.context.getString(R.string.state_connected))
                that.remoteViews?.setTextViewText(R.id.tv_connected_protocol, VpnUtils.getDialingLabel(that.atom.connectionDetails))
                that.updateWidget(that.context)
            }

        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
