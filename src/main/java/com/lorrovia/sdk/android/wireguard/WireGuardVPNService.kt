/*
 * Runs only as a started service. Each start command puts the service in the foreground with a
 * fresh notification and then acts on the intent's action. When notification settings exist and
 * the action is WIREGUARD_CONNECTED, the full status notification is shown; otherwise a plain
 * connecting or disconnecting one is shown. DISCONNECT_ACTION asks AtomManager to disconnect, and
 * WIREGUARD_DISCONNECTED removes the notification and stops the service.
 */
package com.lorrovia.sdk.android.wireguard

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.ForegroundServiceHelper
import com.lorrovia.sdk.android.NotificationChannelHelper
import com.lorrovia.sdk.android.common.NotificationHelper

/**
 * Keeps the app in the foreground while a WireGuard connection is up, with the connection's status
 * notification, and disconnects from that notification's action.
 */
class WireGuardVPNService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val atomManager = AtomManager.getInstance()
        val configuration = atomManager?.atomConfiguration
        // A missing id, or an id of zero or below, falls back to 99999: id 0 gives 99999 and id 7
        // stays 7.
        val notificationId = configuration?.atomNotification?.notificationId?.takeIf { it > 0 } ?: DEFAULT_NOTIFICATION_ID
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)
            ?.createNotificationChannel(NotificationChannelHelper.createChannel())

        val notification = if (configuration?.atomNotification != null && intent?.action == "WIREGUARD_CONNECTED") {
            NotificationHelper.buildStatusNotification(this, configuration, "CONNECTED", SystemClock.elapsedRealtime(), null)
        } else {
            // Also used when notification settings exist but the action is not the connected one;
            // the icon falls back to a system warning icon.
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(if (intent?.action == "WIREGUARD_DISCONNECTING") "Disconnecting VPN" else "Connecting VPN")
                .setSmallIcon(configuration?.atomNotification?.notificationIcon ?: android.R.drawable.stat_sys_warning)
                .build()
        }
        // Runs on every start, before the action is handled, so even a start that ends in stopSelf
        // first enters the foreground.
        ForegroundServiceHelper.startForegroundCompat(this, notificationId, notification)

        when (intent?.action) {
            DISCONNECT_ACTION -> {
                atomManager?.disconnect(applicationContext)
            }
            "WIREGUARD_DISCONNECTED" -> {
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
        // Not sticky: if the process is killed, the system does not recreate the service with a
        // null intent.
        return START_NOT_STICKY
    }

    companion object {
        const val DISCONNECT_ACTION = "com.lorrovia.sdk.android.wireguard.DISCONNECT_ACTION"
        private const val CHANNEL_ID = "atom_channel_00"
        private const val DEFAULT_NOTIFICATION_ID = 99999
    }
}
