/*
 * Walks a freshly registered, active user who has not consented through the required screens. The
 * dashboard sends them to consent, and accepting stores the consent and leads to the VPN
 * permission screen. An OK result from the system permission prompt then starts the dashboard,
 * flagged as coming from the permission, and finishes the permission screen.
 */
package com.valtavo.ui.permissions

import android.app.Activity
import android.view.View
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.SignInSteps
import com.valtavo.ui.dashboard.DashboardActivity
import com.valtavo.ui.permissions.userconsent.UserConsentActivity
import com.valtavo.ui.permissions.vpnpermission.VpnPermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubhost.Accounts
import stubhost.HostTestRunner

/** Job 12: a signed-in user who has not given consent is sent from the dashboard to consent, then to the VPN permission, and back to the dashboard. */
@RunWith(HostTestRunner::class)
class UserConsentActivityTest {

    @Test
    fun consentThenVpnPermissionLeadBackToTheDashboard() {
        Accounts.get().setStatus("cara@globex.test", "northwind", "active")
        SignInSteps.register("cara@globex.test", "cara-pass-3", "northwind")
        val storage = SignInSteps.component.applicationState
        // Registration alone leaves consent unset, which is what makes the dashboard send the user
        // to the consent screen.
        assertFalse(storage.hasUserConsented())
        val consent = SignInSteps.next<UserConsentActivity>(SignInSteps.dashboard())
        consent.findViewById<View>(R.id.btn_accept).performClick()
        assertTrue(storage.hasUserConsented())

        val permission = SignInSteps.next<VpnPermissionActivity>(consent)
        permission.findViewById<View>(R.id.vpn_permission_allow).performClick()
        val system = shadowOf(permission).nextStartedActivityForResult
        // Answers the system prompt with RESULT_OK, using the intent it was started with so the
        // result matches that request.
        shadowOf(permission).receiveResult(system.intent, Activity.RESULT_OK, null)
        val dashboard = shadowOf(permission).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, dashboard.component!!.className)
        assertTrue(dashboard.getBooleanExtra("isComingFromVpnPermission", false))
        assertTrue(permission.isFinishing)
    }
}
