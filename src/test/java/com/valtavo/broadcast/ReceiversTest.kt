/*
 * Sends the manifest's broadcasts to the app's own package and runs the main looper, so the
 * receivers run as on a device. The tests then check the receivers' side effects: which service or
 * activity they start and what they record in the app's state. The boot test signs in, toggles the
 * auto-connect flag between two boot broadcasts, and then runs the started connection service
 * itself while watching the SDK's VPN state. Each test's After hook clears WorkManager's shared
 * instance.
 */
package com.valtavo.broadcast

import android.content.Intent
import android.os.Looper
import com.valtavo.core.data.SignInSteps
import com.valtavo.ui.auth.AuthActivity
import com.valtavo.service.boot.ConnectionService
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.SdkDial
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import com.valtavo.core.api.Result
import com.valtavo.core.model.UserResponse.ConversionResult
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubhost.Accounts
import stubhost.HostTestRunner

/** Job 19: the manifest's receivers as Android calls them; the boot's auto-connect dials with the default protocol. */
@RunWith(HostTestRunner::class)
class ReceiversTest {

    @After
    fun releaseWorkManager() = SignInSteps.releaseWorkManager()


    private val app = RuntimeEnvironment.getApplication()
    /**
     * The application state from the app's DI graph, so a flag set here is the one the receivers
     * read.
     */
    private val state = SignInSteps.component.applicationState

    private fun broadcast(action: String) {
        // setPackage limits delivery to this app's receivers; idling the main looper lets
        // onReceive run before the test checks anything.
        app.sendBroadcast(Intent(action).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Takes recorded started services one by one until one targets the connection service, or
     * returns null when none does; each one passed over is removed.
     */
    private fun startedConnectionService() = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == ConnectionService::class.java.name }

    @Test
    fun bootStartsAutoConnectOnlyForAnActiveAccountWithAutoConnectOn() {
        Accounts.get().setStatus("ana@northwind.test", "northwind", "active")
        try {
            SignInSteps.register("ana@northwind.test", "ana-pass-1", "northwind")
            broadcast(Intent.ACTION_BOOT_COMPLETED)
            // The auto-connect flag is not set yet, so the boot starts no connection service.
            assertNull(startedConnectionService())

            state.setBoolean("key_auto_connect", true)
            broadcast(Intent.ACTION_BOOT_COMPLETED)
            // The !! fails the test if the second boot started no connection service.
            val started = startedConnectionService()!!
            // Android runs the service: it dials the recommended location (London) with the default protocol ("Automatic"),
            // which the SDK takes from the policy's recommendation for where the user is.
            val recorder = SdkDial.Recorder().also { AtomManager.addVPNStateListener(it) }
            SdkDial.device()
            // Start flags 0 and start id 1, as Android passes them on a first start.
            Robolectric.buildService(ConnectionService::class.java, started).create().startCommand(0, 1)
            SdkDial.await(ArrayList(), 20) { ConnectionDetails.getConnectionDetails().country == "United Kingdom" || recorder.events.any { it.startsWith("error") } }
            // Only "connecting" has been seen, so the test checks the chosen location and protocol
            // rather than a finished connection.
            assertEquals(listOf("connecting"), recorder.events)
            assertEquals("UDP", ConnectionDetails.getConnectionDetails().protocol.protocol)
            // Cancels the dial and waits for DISCONNECTED, so no VPN is left running after this
            // test.
            SignInSteps.component.atom.cancel()
            SdkDial.await(ArrayList(), 10) { SignInSteps.component.atom.currentVpnStatus == "DISCONNECTED" }
        } finally {
            // Put back even on failure, since the other tests here and in BackendRepositoriesTest
            // expect this workspace to be expired.
            Accounts.get().setStatus("ana@northwind.test", "northwind", "expired")
        }
    }

    @Test
    fun expiredAccountIsNotAutoConnectedOnBoot() = runBlocking {
        SignInSteps.signIn("ana@northwind.test", "ana-pass-1", "northwind")
        val info = (SignInSteps.component.sessionRepository.fusionAuthProfileRepository.getUserInfo().last() as Result.Success).data
        // The workspace is expired, so conversion gives an unpaid user; the cast below fails for
        // any other result.
        val unpaid = info.user!!.convertToLoggedInUser("", info.entity_grants, "northwind", info.type, true, isUserLoggedIn = false)
        SignInSteps.component.userManager.login(false, "ana@northwind.test", (unpaid as ConversionResult.Success.UnPaidUser).loggedInUser, false)
        state.setBoolean("key_auto_connect", true)
        broadcast(Intent.ACTION_BOOT_COMPLETED)
        // Even with auto-connect on, no service of any kind is started for the unpaid user.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun appUpdateRecordsTheInstallAndPasswordChangeOpensSignIn() {
        // Android sends this action to the app itself after an update.
        broadcast(Intent.ACTION_MY_PACKAGE_REPLACED)
        assertTrue(state.isAppInstallRecorded())

        broadcast("action_change_password_dialog")
        // The !! fails if the started activity has no explicit component.
        assertEquals(AuthActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
