/*
 * Keeps the service in the foreground and, on each start command, connects to a location in the
 * background. onCreate registers a high-importance notification channel on Android O and later,
 * then calls startForeground with an ongoing, minimum-priority notification. onStartCommand
 * launches a coroutine on an IO scope that asks atom for a recommended location. If none is
 * returned, it reports the failure to analytics and uses the default country instead. Two seconds
 * later, on the main looper, it passes a ConnectionRequest to ConnHelper. onDestroy cancels the
 * shared job, which stops any coroutines still running but does not remove callbacks already
 * posted to the Handler.
 */
package com.valtavo.service.boot

import analytics.EventTracker as AnalyticsTracker
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.Atom
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.atom.bpc.getDefaultRecommendedCountry
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.preferences.AppState as PersistenceStorage
import rating.UserSession
import app.config.VpnUtils as Logger

/**
 * Service handles the autoConnect
 */
@AndroidEntryPoint
internal class ConnectionService : Hilt_ConnectionService() {

    @Inject
    lateinit var userManager: UserSession

    @Inject
    lateinit var persistenceStorage: PersistenceStorage

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var atom: Atom

    /**
     * Parent job for scope, so a single cancel in onDestroy reaches every coroutine launched by
     * onStartCommand.
     */
    private val job: Job = Job()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)

    override fun onCreate() {
        super.onCreate()
        Logger.log("ConnectionService", "Service Created")

        // Notification channels only exist from API 26, so the channel id resource is only read on
        // those versions.
        val notificationId: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getString(R.string.vpn_alerts_notification_channel_id)
        } else {
            ""
        }

        // Registering a channel whose id already exists adds no duplicate, so running this again
        // on a later onCreate does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel: NotificationChannel = NotificationChannel(
                notificationId,
                getString(R.string.connection_on_boot),
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true)
            channel.enableVibration(true)
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            notificationManager.createNotificationChannel(channel)
        }


        val notification = NotificationCompat.Builder(this, notificationId)
        notification.setOngoing(true)
        notification.setSmallIcon(R.drawable.ic_baseline_shield_24)
        notification.color = -1
        notification.setPriority(NotificationCompat.PRIORITY_MIN)
        notification.setCategory(Notification.CATEGORY_SERVICE)
        val newNotification = notification.build()
        // Fixed notification id 99999; the notification is ongoing, so the user cannot swipe it
        // away while the service is in the foreground.
        startForeground(99999, newNotification)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job first stops pending location lookups before the foreground
        // notification is removed.
        job.cancel()

        //Disable it
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.log("ConnectionService", "Service Started")
        // Each start command launches its own coroutine, so two starts lead to two lookups and two
        // connection attempts.
        scope.launch {
            Logger.log("ConnectionService", "Scope Launched")
            val recommendedLocation =
                atom.getRecommendedLocation()

            withContext(Dispatchers.IO) {
                // Fall back to the default country when no recommended location could be loaded
                val connectAt: AtomDataManager.Location?
                if (recommendedLocation == null) {
                    // The failure event carries the registered user's email, or an empty string
                    // when there is no registered user, plus the current protocol and a fixed
                    // reason.
                    analyticsTracker.trackConnectionFailure(
                        userManager.getRegisteredUser()?.email ?: "",
                        persistenceStorage.getProtocol(),
                        "Unable to load location"
                    )
                    connectAt = getDefaultRecommendedCountry()
                } else {
                    connectAt = recommendedLocation
                }
                // After a 2,000 ms delay on the main thread, the request is built from the chosen
                // location, an empty string, true unless the user is unpaid, and a null protocol.
                Handler(Looper.getMainLooper()).postDelayed({
                    ConnHelper(
                        ConnectionRequest(
                            connectAt,
                            "",
                            !userManager.isUnpaid(),
                            protocol = null
                        )
                    ).connectToBestServer(this@ConnectionService, atom)
                }, 2_000)
            }
        }

        // If the process is killed, the system does not recreate the service until it is
        // explicitly started again.
        return Service.START_NOT_STICKY
    }

    /**
     * Binding is not supported; clients can only start the service.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
