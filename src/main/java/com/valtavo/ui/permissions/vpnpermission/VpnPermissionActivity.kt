package com.valtavo.ui.permissions.vpnpermission

import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.ui.ClickHandler
import base.BaseActivity
import com.valtavo.android.pureb2b.R
import com.valtavo.ui.dashboard.DashboardActivity

/**
 * Asks for the system's VPN permission. Once granted, the dashboard starts again with
 * isComingFromVpnPermission set, as the consent screen does.
 */
class VpnPermissionActivity : BaseActivity() {

    val viewModel: VpnPermissionViewModel by viewModels()

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                openDashboard()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager = viewModel
        setContentView(R.layout.activity_vpn_permission)
        findViewById<View>(R.id.vpn_permission_allow).setOnClickListener(ClickHandler(5, this))
    }

    /**
     * Shows the system dialog, or goes on at once when the permission is already held.
     */
    fun requestVpnPermission() {
        val intent = VpnService.prepare(this)
        if (intent == null) {
            openDashboard()
        } else {
            permissionLauncher.launch(intent)
        }
    }

    private fun openDashboard() {
        val intent = Intent(this, DashboardActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("isComingFromVpnPermission", true)
        startActivity(intent)
        finish()
    }
}
