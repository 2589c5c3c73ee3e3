package com.valtavo.broadcast.password

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.dispatch2.TaskRunner

/**
 * Receives the password-change broadcast (ChangePasswordRepository's "action_change_password_dialog")
 * and, on the main thread, clears the stored preferences and opens the sign-in screen
 * (TaskRunner's case 19).
 */
class ChangePasswordReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Handler(Looper.getMainLooper()).post(TaskRunner(this, 19, context))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
