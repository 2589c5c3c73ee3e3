/*
 * Asks for VPN consent through VpnService.prepare and starts the service through AppUtils once
 * consent is given. A refusal or an exception marks LocalVpnService as stopped and reports
 * "proxy_permission_canceled".
 */
package com.gartedex.proxy.core

import android.app.Activity
import android.content.Intent
import android.net.VpnService

import app.util.AppUtils

class GrantPermissionsActivity : Activity() {
    override fun onStart() {
        super.onStart()

        try {
            val intent = VpnService.prepare(this)
            if (intent == null) {
                // prepare returns null when consent already exists, so the result path runs
                // directly with RESULT_OK.
                onActivityResult(0, RESULT_OK, null)
            } else {
                startActivityForResult(intent, 0)
            }
        } catch (ex: Exception) {
            onActivityResult(0, RESULT_CANCELED, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                AppUtils.startService(this)
            } else {
                LocalVpnService.isRunning = false
                LocalVpnService.onStatusChanged("proxy_permission_canceled", false)
            }
            finish()
        }
    }
}
