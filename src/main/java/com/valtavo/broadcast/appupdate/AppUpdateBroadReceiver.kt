package com.valtavo.broadcast.appupdate

import android.content.Context
import android.content.Intent
import app.preferences.AppState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * When the app is updated over an installed copy, the install is an existing one: records it
 * (AppState.recordAppInstall writes "key_app_install", which isAppInstallRecorded reads).
 */
@AndroidEntryPoint
class AppUpdateBroadReceiver : Hilt_AppUpdateBroadReceiver() {

    @Inject
    lateinit var persistenceStorage: AppState

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            persistenceStorage.recordAppInstall()
        }
    }
}
