/*
 * Runs once per boot broadcast: the Hilt base fills the injected fields, then the action check and
 * the account checks gate a single foreground start of the connection service.
 */
package com.valtavo.broadcast.boot

import analytics.EventTracker
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.preferences.AppState
import app.preferences.KeyValueStore
import com.valtavo.service.boot.ConnectionService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import rating.UserSession

/**
 * After boot, starts ConnectionService (auto-connect) for a signed-in account in good standing
 * whose auto-connect setting ("key_auto_connect", read by isAutoConnectEnabled) is on.
 */
@AndroidEntryPoint
class BootReceiver : Hilt_BootReceiver() {

    @Inject
    lateinit var persistenceStorage: AppState

    @Inject
    lateinit var keyValueStorage: KeyValueStore

    @Inject
    lateinit var userManager: UserSession

    @Inject
    lateinit var analyticsTracker: EventTracker

    override fun onReceive(context: Context, intent: Intent) {
        // Must stay first: it injects the lateinit fields, and reading userManager before it would
        // throw.
        super.onReceive(context, intent)
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        if (userManager.isRegistered() && !userManager.isDisabled() && !userManager.isExpired() &&
            !userManager.isUnpaid() && persistenceStorage.isAutoConnectEnabled()
        ) {
            // ContextCompat calls startForegroundService on API 26 and up, where a start from the
            // background must be a foreground service, and plain startService below that.
            ContextCompat.startForegroundService(context, Intent(context, ConnectionService::class.java))
        }
    }
}
