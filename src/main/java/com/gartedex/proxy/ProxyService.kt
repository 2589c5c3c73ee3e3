/*
 * Runs a short-lived service. On API 26 and up, onCreate creates a low-importance notification
 * channel and moves the service into the foreground with a "Connecting VPN" notification.
 * onStartCommand reads optional notification settings from the intent extras, hands off to
 * AppUtils.startService and stops itself. notificationId ties the foreground start in onCreate to
 * the stop in onDestroy.
 */
package com.gartedex.proxy

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.lorrovia.proxy.sdk.R
import com.lorrovia.sdk.android.NotificationChannelHelper
import androidx.core.app.ServiceCompat
import android.content.pm.ServiceInfo

import proxy.ProxyNotification

import app.util.AppUtils

class ProxyService : Service() {
    /**
     * Default id for the foreground notification. onCreate replaces it when notificationConfigs
     * carries its own id.
     */
    var notificationId = 99999
    var notificationConfigs: ProxyNotification? = null

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // Each setting falls back to its default when notificationConfigs or that field is
            // null. onStartCommand, which assigns notificationConfigs, is called after onCreate.
            val channelId = notificationConfigs?.channelId ?: "default_channel"
            val defaultColor = Color.parseColor("#007f00")
            val defaultIcon = R.drawable.ic_stat_icn_connected

            val iconResId = notificationConfigs?.iconRes ?: defaultIcon
            val colorValue = notificationConfigs?.color ?: defaultColor
            notificationConfigs?.notificationId?.let { notificationId = it }

            val notificationChannel =
                NotificationChannel(channelId, "VPN Connection", NotificationManager.IMPORTANCE_LOW)
            NotificationChannelHelper.disableBadge(notificationChannel)
            NotificationChannelHelper.disableBypassDnd(notificationChannel)
            NotificationChannelHelper.hideOnLockscreen(notificationChannel)
            notificationManager.createNotificationChannel(notificationChannel)

            val builder = NotificationCompat.Builder(
                this, channelId
            )
            builder.setContentText("Connecting VPN")
                .setColor(colorValue)
                .setSmallIcon(iconResId)

            val notification: Notification = builder.notification
            // From API 31 the start goes through ServiceCompat with the special-use foreground
            // type, and earlier versions use the untyped startForeground. Below API 26 neither
            // branch runs, so the service never enters the foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ServiceCompat.startForeground(
                    this,
                    notificationId,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                )
            } else {
                startForeground(notificationId, notification)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        stopForeground(notificationId)
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            val b: Bundle? = intent?.extras
            notificationConfigs = if (intent != null && b != null) {
                b.getParcelable("notificationConfigs")
            } else {
                null
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        AppUtils.startService(this)
        // A failure to read the extras is only printed, so the hand-off still runs.
        // START_NOT_STICKY keeps the system from recreating the service after it is killed.
        stopSelf()
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
