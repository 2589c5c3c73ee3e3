/*
 * doWork returns at once when a registered user exists. Otherwise it builds one NotificationData,
 * makes sure the channel exists, wraps a dashboard intent in a PendingIntent, posts the
 * notification and tracks it. NOTIFICATION_ID serves as both the PendingIntent request code and
 * the notification id, so a later run replaces the earlier notification and its intent.
 */
package com.valtavo.worker

import analytics.EventTracker
import analytics2.AppEvent
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.valtavo.android.pureb2b.R
import com.valtavo.core.model.NotificationData
import com.valtavo.ui.dashboard.DashboardActivity
import notification.NotificationHelper2
import rating.UserSession

/**
 * The local push that DashboardViewModel schedules an hour after the dashboard resumes with no
 * registered user: if still nobody is signed in, it posts a sign-up reminder that opens the
 * dashboard, carrying the notification as JSON (the form DashboardEvent.HandleNotificationIntent
 * parses).
 */
class LocalPushWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val notificationHelper: NotificationHelper2,
    private val userManager: UserSession,
    private val analytics: EventTracker,
    private val gson: Gson
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // A signed-in user ends the work as success, not failure, so the worker is not retried.
        if (userManager.getRegisteredUser() != null) return Result.success()
        val context = applicationContext
        val data = NotificationData(
            title = context.getString(R.string.app_name),
            body = context.getString(R.string.des_sign_up_dashboard),
            action = "open-screen",
            destination = "on-boarding",
            origin = "local"
        )
        val channelId = context.getString(R.string.vpn_alerts_notification_channel_id)
        // Notification channels exist only on API 26 and later. Creating a channel that already
        // exists does not reset its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper.notificationManager.createNotificationChannel(
                NotificationChannel(channelId, data.title, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // The JSON form of data travels as the "notification_data" extra. NEW_TASK and CLEAR_TOP
        // clear any activities above an existing dashboard in the task.
        val intent = Intent(context, DashboardActivity::class.java)
            .putExtra("notification_data", gson.toJson(data))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_UPDATE_CURRENT puts this run's extras into an existing PendingIntent with the same
        // request code. API 31 and later require FLAG_IMMUTABLE or FLAG_MUTABLE.
        val pendingIntent = PendingIntent.getActivity(
            context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Auto-cancel removes the notification when it is tapped.
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_baseline_shield_24)
            .setContentTitle(data.title)
            .setContentText(data.body)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        notificationHelper.notificationManager.notify(NOTIFICATION_ID, notification)
        // The notification is tracked as viewed when it is posted, not when the user opens it.
        analytics.trackEvent(AppEvent.NotificationViewedEvent(data))
        return Result.success()
    }

    companion object {
        /**
         * Shared by the PendingIntent and notify(), so every run targets the same slot.
         */
        const val NOTIFICATION_ID = 1001
    }
}
