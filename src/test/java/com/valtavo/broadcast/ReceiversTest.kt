package com.valtavo.broadcast

import android.content.Intent
import android.os.Looper
import com.valtavo.core.data.SignInSteps
import com.valtavo.ui.auth.AuthActivity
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

/** Job 19: the manifest's receivers as Android calls them. */
@RunWith(HostTestRunner::class)
class ReceiversTest {

    @After
    fun releaseWorkManager() = SignInSteps.releaseWorkManager()


    private val app = RuntimeEnvironment.getApplication()
    private val state = SignInSteps.component.applicationState

    private fun broadcast(action: String) {
        app.sendBroadcast(Intent(action).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bootStartsAutoConnectOnlyForAnActiveAccountWithAutoConnectOn() {
        Accounts.get().setStatus("cara@globex.test", "globex", "active")
        try {
            SignInSteps.register("cara@globex.test", "cara-pass-3", "globex")
            broadcast(Intent.ACTION_BOOT_COMPLETED)
            assertNull(shadowOf(app).nextStartedService)

            state.setBoolean("key_auto_connect", true)
            broadcast(Intent.ACTION_BOOT_COMPLETED)
            assertEquals("com.valtavo.service.boot.ConnectionService", shadowOf(app).nextStartedService.component!!.className)
        } finally {
            Accounts.get().setStatus("cara@globex.test", "globex", "unpaid")
        }
    }

    @Test
    fun expiredAccountIsNotAutoConnectedOnBoot() = runBlocking {
        SignInSteps.signIn("ana@northwind.test", "ana-pass-1", "northwind")
        val info = (SignInSteps.component.sessionRepository.fusionAuthProfileRepository.getUserInfo().last() as Result.Success).data
        val unpaid = info.user!!.convertToLoggedInUser("", info.entity_grants, "northwind", info.type, true, isUserLoggedIn = false)
        SignInSteps.component.userManager.login(false, "ana@northwind.test", (unpaid as ConversionResult.Success.UnPaidUser).loggedInUser, false)
        state.setBoolean("key_auto_connect", true)
        broadcast(Intent.ACTION_BOOT_COMPLETED)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun appUpdateRecordsTheInstallAndPasswordChangeOpensSignIn() {
        broadcast(Intent.ACTION_MY_PACKAGE_REPLACED)
        assertTrue(state.isAppInstallRecorded())

        broadcast("action_change_password_dialog")
        assertEquals(AuthActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
