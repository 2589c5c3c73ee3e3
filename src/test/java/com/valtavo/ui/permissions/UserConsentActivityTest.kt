package com.valtavo.ui.permissions

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.di.AppComponent
import com.valtavo.android.pureb2b.R
import com.valtavo.ui.dashboard.DashboardActivity
import com.valtavo.ui.permissions.userconsent.UserConsentActivity
import com.valtavo.ui.permissions.vpnpermission.VpnPermissionActivity
import dagger.hilt.internal.GeneratedComponentManagerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubhost.HostTestRunner

/** Consent, then the VPN permission, as the dashboard sends a user who has not given them, and back to the dashboard. */
@RunWith(HostTestRunner::class)
class UserConsentActivityTest {

    @Test
    fun consentThenVpnPermissionLeadBackToTheDashboard() {
        val app = RuntimeEnvironment.getApplication()
        val storage = ((app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent).getApplicationState()
        assertFalse(storage.isDedicatedIpEnabled())
        val consent = Robolectric.buildActivity(UserConsentActivity::class.java,
            Intent(app, UserConsentActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        consent.findViewById<View>(R.id.btn_accept).performClick()
        assertTrue(storage.isDedicatedIpEnabled())
        val next = shadowOf(consent).nextStartedActivity
        assertEquals(VpnPermissionActivity::class.java.name, next.component!!.className)

        val permission = Robolectric.buildActivity(VpnPermissionActivity::class.java, next).setup().get()
        permission.findViewById<View>(R.id.vpn_permission_allow).performClick()
        val system = shadowOf(permission).nextStartedActivityForResult
        shadowOf(permission).receiveResult(system.intent, Activity.RESULT_OK, null)
        val dashboard = shadowOf(permission).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, dashboard.component!!.className)
        assertTrue(dashboard.getBooleanExtra("isComingFromVpnPermission", false))
        assertTrue(permission.isFinishing)
    }
}
