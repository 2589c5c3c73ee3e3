/*
 * Builds and posts the ongoing VPN status notification. updateStatusNotification chooses by status
 * string. CONNECTED and DISCONNECTING rebuild the notification and post it under the configured
 * notification id, DISCONNECTED cancels it, and any other status leaves it unchanged.
 * buildStatusNotification reads the last successfully dialed protocol from saved data. That value
 * feeds the title and, when connected, decides which VPN service gets the disconnect action. Every
 * path dereferences atomConfiguration.atomNotification with !!, so a configuration without
 * notification settings throws.
 */
package com.lorrovia.sdk.android.common

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color

import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.sdk.android.wireguard.WireGuardVPNService

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import org.strongswan.android.logic.CharonVpnService

import de.blinkt.openvpn.R
import de.blinkt.openvpn.core.VpnStatus

import java.lang.reflect.InvocationTargetException

object NotificationHelper {

    /**
     * On Android 8.0 and later, a notification posted to a channel id that has not been created is
     * not shown.
     */
    private const val CHANNEL_ID = "atom_channel_00"

    /**
     * Every protocol other than WireGuard uses this action, which sends strongSwan's disconnect
     * action to CharonVpnService.
     */
    private fun addIKEVVpnActionsToNotification(context: Context, notificationBuilder: NotificationCompat.Builder) {
        val pauseVPN = Intent(context, CharonVpnService::class.java)
        pauseVPN.action = "org.strongswan.android.logic.VpnStateService.DISCONNECT"

        // Request code 0 with FLAG_UPDATE_CURRENT lets repeated rebuilds reuse one PendingIntent.
        // Android 12 and later require the explicit immutability flag.
        val vpnCancelPendingIntent = PendingIntent.getService(
            context,
            0,
            pauseVPN,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        notificationBuilder.addAction(
            R.drawable.ic_menu_close_clear_cancel,
            context.getString(R.string.cancel_connection),
            vpnCancelPendingIntent
        )
    }

    private fun addWireGuardDisconnectAction(context: Context, notificationBuilder: NotificationCompat.Builder) {
        val cancelIntent = Intent(context, WireGuardVPNService::class.java).apply {
            action = "com.lorrovia.sdk.android.wireguard.DISCONNECT_ACTION"
        }
        // Request code 119 keeps this PendingIntent separate from the strongSwan one and from the
        // tap intent, which uses 1000001.
        val cancelPendingIntent = PendingIntent.getService(context, 119, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        notificationBuilder.addAction(
            R.drawable.ic_menu_close_clear_cancel,
            context.getString(R.string.cancel_connection),
            cancelPendingIntent
        )
    }

    /**
     * A priority of 0 skips everything. If setPriority succeeds but the chronometer lookup fails,
     * the builder is left half-updated and the error is only logged.
     */
    private fun jbNotificationExtras(priority: Int, notificationBuilder: NotificationCompat.Builder) {
        if (priority != 0) {
            try {
                // The method is looked up on the builder's runtime class. setUsesChronometer below
                // is looked up on NotificationCompat.Builder itself.
                val setpriority = notificationBuilder.javaClass.getMethod("setPriority", Int::class.javaPrimitiveType)

                setpriority.invoke(notificationBuilder, priority)

                val setUsesChronometer =
                    NotificationCompat.Builder::class.java.getMethod("setUsesChronometer", Boolean::class.javaPrimitiveType)

                setUsesChronometer.invoke(notificationBuilder, true)
            } catch (e: NoSuchMethodException) {
                VpnStatus.logException(e)
            } catch (e: IllegalArgumentException) {
                VpnStatus.logException(e)
            } catch (e: InvocationTargetException) {
                VpnStatus.logException(e)
            } catch (e: IllegalAccessException) {
                VpnStatus.logException(e)
            }
        }
    }

    private fun lpNotificationExtras(notificationBuilder: NotificationCompat.Builder, notificationCategory: String) {
        notificationBuilder.apply {
            setCategory(notificationCategory)
            // A local-only notification is not bridged to other devices such as wearables.
            setLocalOnly(true)
        }
    }

    private fun prepareIntent(context: Context): PendingIntent {
        // This returns null when the app has no launcher activity, and the !! below then throws.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // CLEAR_TOP with SINGLE_TOP brings an existing activity instance to the front instead of
        // stacking a new one.
        intent!!.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        return PendingIntent.getActivity(
            context,
            1000001,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    }

    fun buildStatusNotification(
        context: Context,
        atomConfiguration: AtomConfiguration,
        vpnStatus: String,
        elapseTime: Long,
        trafficUpdate: TrafficUpdate?
    ): Notification {
        val lightColor = Color.parseColor("#007f00")

        var lastDialedProtocol: String? = Common.getSaveData(context, "LastSuccessfulDialedProtocol")
        // A missing saved value becomes blank, so the title still builds and the protocol check
        // below falls through to the strongSwan action.
        if(lastDialedProtocol == null) lastDialedProtocol = ""

        val nbuilder = NotificationCompat.Builder(context, CHANNEL_ID)

        nbuilder.setSmallIcon(atomConfiguration.atomNotification!!.notificationIcon)

        // The builder limits the title and text to its maximum length.
        nbuilder.setContentTitle(
            Common.getDebugMessageNotification(lastDialedProtocol, atomConfiguration.atomNotification!!.notificationConnectedMessage)
        )
        // A null trafficUpdate leaves the content text unset.
        nbuilder.setContentText(trafficUpdate?.getNotificationString())

        // An ongoing notification cannot be swiped away, and alerting once keeps frequent traffic
        // refreshes silent.
        nbuilder.setOngoing(true)
        nbuilder.setOnlyAlertOnce(true)

        val primaryColor = atomConfiguration.atomNotification!!.themeColor
        lightColor.let {
            nbuilder.setColor(atomConfiguration.atomNotification!!.themeColor)
        }

        nbuilder.setContentIntent(prepareIntent(context))


        // Show the time elapsed since the connection was made
        nbuilder.setWhen(elapseTime)
        // The chronometer counts up from the when value, so elapseTime has to be a wall-clock
        // millisecond timestamp of the connection start.
        nbuilder.setUsesChronometer(true)

        // Only an exact "CONNECTED" gets a disconnect button. A DISCONNECTING notification is
        // rebuilt without one.
        if (vpnStatus.contentEquals("CONNECTED")) {
            // The match is exact and case-sensitive. Any other value, including blank, gets the
            // strongSwan disconnect action.
            if(lastDialedProtocol == "WireGuard") {
                addWireGuardDisconnectAction(context, nbuilder)
            } else {
                addIKEVVpnActionsToNotification(context, nbuilder)
            }
        }

        // "service" is the value of Notification.CATEGORY_SERVICE.
        val notificationCategory = "service"

        lpNotificationExtras(nbuilder, notificationCategory)
        return nbuilder.build()
    }


    /**
     * trafficMessage is passed through as buildStatusNotification's elapseTime, the chronometer
     * start time.
     */
    fun updateStatusNotification(context: Context, atomConfiguration: AtomConfiguration, status: String, trafficMessage: Long, trafficUpdate: TrafficUpdate?) {

        val notificationManager = NotificationManagerCompat.from(context)
        if (status.contentEquals("CONNECTED")) {
            notificationManager.notify(
                atomConfiguration.atomNotification!!.notificationId,
                buildStatusNotification(context, atomConfiguration, status, trafficMessage, trafficUpdate)
            )
        } else if (status.contentEquals("DISCONNECTING")) {
            notificationManager.notify(
                atomConfiguration.atomNotification!!.notificationId,
                buildStatusNotification(context, atomConfiguration, status, trafficMessage, trafficUpdate)
            )
        } else if (status.contentEquals("DISCONNECTED")) {
            // Cancelling by the same id removes the notification that the two branches above post.
            notificationManager.cancel(atomConfiguration.atomNotification!!.notificationId)
        }
    }
}
