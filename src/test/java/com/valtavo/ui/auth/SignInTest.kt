package com.valtavo.ui.auth

import android.content.Intent
import android.os.Looper
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.SignInSteps
import com.valtavo.ui.auth.login.LoginEffect
import com.valtavo.ui.auth.useronboarding.UserOnBoardingFragment
import com.valtavo.ui.dashboard.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubhost.Accounts
import stubhost.HostTestRunner

/** Job 3: sign in from the onboarding screen; the user ends up registered in the session and the dashboard opens. */
@RunWith(HostTestRunner::class)
class SignInTest {

    @After
    fun releaseWorkManager() = SignInSteps.releaseWorkManager()

    @Test
    fun signInRegistersTheUserAndOpensTheDashboard() {
        val app = RuntimeEnvironment.getApplication()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, Intent(app, AuthActivity::class.java)).setup().get()
        val host = auth.supportFragmentManager.findFragmentById(R.id.auth_nav_host_fragment)!!
        val onboarding = host.childFragmentManager.fragments.first() as UserOnBoardingFragment

        // AppAuth's browser step needs a browser: the same account signs in through the device-code flow, then the
        // screen's view model goes on as it does once it holds the token (user info, VPN secret, session, dashboard).
        Accounts.get().setStatus("ana@northwind.test", "northwind", "active")
        try {
            SignInSteps.signIn("ana@northwind.test", "ana-pass-1", "northwind")
            onboarding.loginViewModel.handleAuthResult(LoginEffect.GetUserInfo())
            val session = SignInSteps.component.userManager
            val deadline = System.currentTimeMillis() + 15000
            var next: Intent? = null
            while (next?.component?.className != DashboardActivity::class.java.name && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(auth).nextStartedActivity ?: next
                Thread.sleep(20)
            }
            assertEquals(DashboardActivity::class.java.name, next!!.component!!.className)
            assertTrue(session.isRegistered())
            assertEquals("northwind_ana", session.getRegisteredUser()!!.vpnCredentials!!.username)
            assertTrue(auth.isFinishing)
        } finally {
            Accounts.get().setStatus("ana@northwind.test", "northwind", "expired")
        }
    }
}
