package proxy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The notification of a proxy connection: its id, texts for each state, the traffic line format
 * (four %s: download total and speed, upload total and speed), colour, icons, and the activity
 * the cancel action opens.
 */
@Parcelize
data class ProxyNotification(
    val notificationId: Int,
    val packageName: String,
    val title: String,
    val connectedMessage: String,
    val connectingMessage: String,
    val trafficFormat: String,
    val disconnectedMessage: String,
    val color: Int,
    val iconRes: Int,
    val cancelIconRes: Int,
    val cancelText: String,
    val cancelActivityClassName: String,
) : Parcelable {
    /**
     * The channel the notification is posted on; null takes the caller's default.
     */
    val channelId: String? get() = null
}
