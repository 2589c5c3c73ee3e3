/*
 * Runs sign-in and sign-up end to end. SignInSteps opens the onboarding and drives AppAuth against
 * the sign-in pages; the tests then check the user manager's session and which activity was
 * started. Failed attempts are also checked to hide the spinner, leave the button enabled, and
 * show the refusal dialog with its error code. A test that changes an account's status restores it
 * in a finally block, whether or not its assertions pass.
 */
package com.valtavo.ui.auth

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.SignInSteps
import com.valtavo.ui.auth.login.LoginUiState
import com.valtavo.ui.auth.useronboarding.UserOnBoardingFragment
import com.valtavo.ui.dashboard.DashboardActivity
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubhost.Accounts
import stubhost.HostTestRunner
import java.time.Duration

/** Job 3: from the dashboard's drawer, the onboarding's button signs in through AppAuth and the sign-in server's pages. */
@RunWith(HostTestRunner::class)
class SignInTest {

    /**
     * A getter, so the user manager is fetched from the component on every use rather than once at
     * construction.
     */
    private val session get() = SignInSteps.component.userManager

    @After
    fun releaseWorkManager() = SignInSteps.releaseWorkManager()

    @Test
    fun signInRegistersTheUserAndOpensTheDashboard() {
        // The account is made active for this test only; the finally block sets it back to
        // expired.
        Accounts.get().setStatus("ana@northwind.test", "northwind", "active")
        try {
            val auth = SignInSteps.signInFromTheOnboarding("ana@northwind.test", "ana-pass-1", "northwind").activity!!
            var next: Intent? = null
            SignInSteps.waitUntil("the dashboard") {
                // nextStartedActivity consumes the queue and returns null once it is empty, so
                // next keeps the last non-null intent; the wait ends when it names the dashboard.
                next = shadowOf(auth).nextStartedActivity ?: next
                next?.component?.className == DashboardActivity::class.java.name
            }
            assertTrue(session.isRegistered())
            // The VPN user name is the workspace, an underscore, then the name part of the email.
            assertEquals("northwind_ana", session.getRegisteredUser()!!.vpnCredentials!!.username)
            assertTrue(auth.isFinishing)
        } finally {
            Accounts.get().setStatus("ana@northwind.test", "northwind", "expired")
        }
    }

    @Test
    fun signUpCreatesTheWorkspaceAndOpensTheDashboard() {
        // "Start free trial" keeps to the register page, which asks for the new workspace too.
        SignInSteps.signInToDashboard("dan@initech.test", "dan-pass-4", "initech", signUp = true)
        assertTrue(session.isRegistered())
        assertEquals("initech_dan", session.getRegisteredUser()!!.vpnCredentials!!.username)
        // The workspace chosen at sign-up is kept in the auth configuration.
        assertEquals("initech", SignInSteps.component.applicationState.authConfiguration.workspace)
    }

    @Test
    fun signUpRefusesATooShortPassword() {
        // "short" is the password the register page refuses; signUp true takes the register route.
        val onboarding = SignInSteps.signInFromTheOnboarding("eve@initech.test", "short", "initech", signUp = true)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(session.isRegistered())
        assertFalse(dashboardOpened(onboarding.activity as AuthActivity))
    }

    /**
     * Drains every started intent and reports whether any was the dashboard; the queue is
     * consumed, so a later call only sees intents started after this one.
     */
    private fun dashboardOpened(auth: AuthActivity) =
        generateSequence { shadowOf(auth).nextStartedActivity }.any { it.component?.className == DashboardActivity::class.java.name }

    @Test
    fun aWrongPasswordLeavesTheUserSignedOut() {
        // The page refuses the password and shows its form again; the user leaves the browser.
        val onboarding = SignInSteps.signInFromTheOnboarding("ana@northwind.test", "not-her-pass", "northwind")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(session.isRegistered())
        assertFalse(dashboardOpened(onboarding.activity as AuthActivity))
        // The spinner is hidden again after the refused attempt.
        assertEquals(View.GONE, onboarding.binding!!.progressBar.visibility)
        // The pager still on its first page shows its dots, each laid out at its size.
        val dots = onboarding.binding!!.linearContainer
        assertTrue(dots.isShown && dots.childCount > 0 && (0 until dots.childCount).all { dots.getChildAt(it).width > 0 })
    }

    @Test
    fun leavingTheLoginPageClearsTheSpinner() {
        // "Log in" opens the sign-in page; the user leaves the browser without signing in.
        SignInSteps.installBrowser()
        // Opens the drawer item whose text is the login string resource.
        val auth = SignInSteps.openFromDrawer<AuthActivity>(RuntimeEnvironment.getApplication().getString(R.string.txt_login))
        // The onboarding fragment is the first child fragment of the nav host fragment.
        val onboarding = auth.supportFragmentManager.findFragmentById(R.id.auth_nav_host_fragment)!!.childFragmentManager.fragments.first() as UserOnBoardingFragment
        onboarding.binding!!.buttonSecond.performClick()
        // 1.5 seconds of looper time lets the click's work start before AppAuth is driven.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        SignInSteps.appAuth(auth, "ana@northwind.test", "not-her-pass", "northwind")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, onboarding.binding!!.progressBar.visibility)
        // The button is enabled again after leaving the page, so another attempt can be made.
        assertTrue(onboarding.binding!!.buttonSecond.isEnabled)
    }

    @Test
    fun aDisabledAccountIsRefused() {
        val onboarding = SignInSteps.signInFromTheOnboarding("ben@acme.test", "ben-pass-2", "acme")
        // Waits for any dialog to appear, then casts it as the refusal alert.
        SignInSteps.waitUntil("the refusal") { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(onboarding.getString(R.string.unable_to_fetch_user_detail), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        assertEquals(onboarding.getString(R.string.txt_logout), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text)
        // The view model's login state must hold a FetchAccountInfoError carrying the backend code
        // 1005; the cast fails if the state is of another kind.
        assertEquals(1005, (onboarding.loginViewModel.loginState.value as LoginUiState.LoginError.FetchAccountInfoError).errorCode)
        assertFalse(dashboardOpened(onboarding.activity as AuthActivity))
    }
}
