/*
 * Runs the backend-facing repositories taken from the app's Hilt component against the test
 * servers. It covers converting user info into a logged-in user, decrypted secrets, gateways,
 * support tickets, device activity, and how error answers become ApiException codes and analytics
 * events. Repository calls return flows, and the result helper collects each flow to its last
 * emission, so earlier loading states are skipped. Tests that make a workspace active put it back
 * to expired afterwards.
 */
package com.valtavo.core.data

import android.os.Bundle
import android.util.Pair
import app.di.AppComponent
import app.di.DaggerAppComponent
import app.di.ViewModelFactories
import com.google.firebase.analytics.FirebaseAnalytics
import com.valtavo.App
import com.valtavo.core.api.Result
import com.valtavo.core.model.UserResponse.ConversionResult
import com.valtavo.core.util.ApiException
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubhost.Accounts
import stubhost.BackendApi
import stubhost.HostTestRunner

/** Job 27: the backend repositories from the app's DI graph against the backend and sign-in stand-ins. */
@RunWith(HostTestRunner::class)
class BackendRepositoriesTest {

    @After
    fun releaseWorkManager() = SignInSteps.releaseWorkManager()


    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * The same generated graph the app and SignInSteps use, so state written through it is what
     * the repositories read.
     */
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    /**
     * last() waits for the flow to complete and throws if the flow emits nothing.
     */
    private fun <T> Flow<Result<T>>.result(): Result<T> = runBlocking { last() }

    /**
     * Leaves the workspace empty, as SignInSteps.signIn does by default.
     */
    private fun signIn(email: String, password: String) = SignInSteps.signIn(email, password)

    @Test
    fun signedInUserReadsAccountSecretGatewaysAndFilesATicket() {
        signIn("cara@globex.test", "cara-pass-3")
        val info = (component.sessionRepository.fusionAuthProfileRepository.getUserInfo().result() as Result.Success).data
        val user = info.user!!.convertToLoggedInUser("", info.entity_grants, "globex", info.type, true, isUserLoggedIn = false)
        // An active workspace gives PasswordRequired: the VPN password is not part of the user
        // info and is fetched next as an encrypted secret.
        val loggedIn = (user as ConversionResult.PasswordRequired).loggedInUser
        assertEquals("globex_cara", loggedIn.vpnCredentials?.username)

        val secret = runBlocking { component.loginRepository.getAccountInfo(loggedIn.uuid, "globex_cara", "globex") }.result()
        // The secret arrives encrypted, and deviceHelper.decrypt turns it back into the account's
        // VPN password.
        assertEquals("Vp-cara-9046", component.deviceHelper.decrypt((secret as Result.Success).data.secret))

        val gateways = runBlocking { DaggerAppComponent.createGatewayRepository(component as DaggerAppComponent).getGateways(loggedIn.uuid, "globex_cara", "globex") }.result()
        // Teams are flattened to their servers' DNS names; this account has exactly one.
        assertEquals(listOf("jp-tyo-gw1.globex.test"), (gateways as Result.Success).data.teams.flatMap { it.servers }.map { it.dns })

        // The user is logged into the session before the ticket is filed.
        component.userManager.login(false, "cara@globex.test", loggedIn, false)
        val ticket = runBlocking { ViewModelFactories.zenDeskRepository(ViewModelFactories(component as DaggerAppComponent, null)).createTicket("connection", "Cannot reach Tokyo") }.result()
        assertTrue(ticket is Result.Success)
        // The server's record of tickets holds the posted JSON, so the description is checked as
        // the server received it.
        assertTrue(BackendApi.TICKETS.toString().contains("\"description\":\"Cannot reach Tokyo\""))
    }

    @Test
    fun deviceActivityCarriesTheSignInTime() {
        // As the sign-in does: the login time is stored before the session's login.
        component.applicationState.setLoginTimestamp("2026-01-02 03:04:05")
        SignInSteps.register("cara@globex.test", "cara-pass-3", "globex")
        val sent = runBlocking { (component as DaggerAppComponent).createAccountRepository().deviceActivityRepository.deviceActivity("admin-1") }.result()
        assertTrue(sent is Result.Success)
        // The timestamp stored before registration is sent unchanged, as a string field.
        assertTrue(BackendApi.DEVICE_ACTIVITY.toString().contains("\"login_timestamp\":\"2026-01-02 03:04:05\""))
    }

    @Test
    fun accountStatesDecideTheSignInResult() {
        signIn("ana@northwind.test", "ana-pass-1")
        val info = (component.sessionRepository.fusionAuthProfileRepository.getUserInfo().result() as Result.Success).data
        val user = info.user!!
        // Expired workspace: unpaid user without credentials; unknown workspace: not found.
        assertTrue(user.convertToLoggedInUser("", info.entity_grants, "northwind", info.type, true, isUserLoggedIn = false) is ConversionResult.Success.UnPaidUser)
        assertEquals(ConversionResult.EntityNotFound, user.convertToLoggedInUser("", info.entity_grants, "acme", info.type, true, isUserLoggedIn = false))
        // An empty workspace name is a separate case from a name the grants do not contain.
        assertEquals(ConversionResult.WorkspaceNotFound, user.convertToLoggedInUser("", info.entity_grants, "", info.type, true, isUserLoggedIn = false))

        Accounts.get().setStatus("ana@northwind.test", "northwind", "active")
        // User info is fetched again after the status change, because the earlier grants still say
        // expired.
        val fresh = (component.sessionRepository.fusionAuthProfileRepository.getUserInfo().result() as Result.Success).data
        assertTrue(user.convertToLoggedInUser("", fresh.entity_grants, "northwind", fresh.type, true, isUserLoggedIn = false) is ConversionResult.PasswordRequired)
        // Put back so that later tests see the workspace expired again.
        Accounts.get().setStatus("ana@northwind.test", "northwind", "expired")
    }

    @Test
    fun backendErrorsMapToTheirCodesAndAnExpiredTokenIsRefreshed() {
        signIn("ben@acme.test", "ben-pass-2")
        val uuid = "8e41a0c2-93d7-4f0b-b1e8-6a2c55d0e902"
        val firestore = (component as DaggerAppComponent).createAccountRepository()
        // An envelope error (400) keeps the backend's own code.
        val config = runBlocking { firestore.userConfigurationRepository.getUserConfiguration(uuid, "acme_ben", "acme") }.result()
        // Any other result shape makes one of the casts throw, which fails the test.
        assertEquals(3067, ((config as Result.Error).exception as ApiException).code)
        // A disabled account gets no secret.
        val secret = runBlocking { component.loginRepository.getAccountInfo(uuid, "acme_ben", "acme") }.result()
        assertEquals(1005, ((secret as Result.Error).exception as ApiException).code)

        // 401: the authenticator takes a new access token with the refresh token and repeats the call.
        Accounts.get().expireAccessTokens()
        val admin = runBlocking { firestore.adminInfoRepository.getAdminInfo(uuid, "acme_ben", "acme") }.result()
        // A Success here shows that the refresh and the repeated call both worked.
        assertEquals(false, (admin as Result.Success).data.dpcEnabled)
    }

    @Test
    fun aFailedAnswerThatIsNoEnvelopeIsStillReported() {
        // The sign-in server answers a wrong device code with its HTML page, not an envelope.
        val form = FormBody.Builder().add("user_code", "WRONG-CODE").build()
        val request = Request.Builder().url("https://login.vendor.example/oauth2/device").post(form).build()
        (component as DaggerAppComponent).authHttpClientProvider.get().newCall(request).execute().use { assertEquals(401, it.code) }
        // Reads the analytics instance's private events field by reflection; each entry is an
        // event name paired with its parameter bundle.
        val field = FirebaseAnalytics::class.java.getDeclaredField("events").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val events = field.get(FirebaseAnalytics.getInstance(app)) as List<Pair<String, Bundle>>
        // The failure event carries the status code and the request path without its leading
        // slash.
        assertTrue(events.any { it.first == "app_api_failure" && it.second.getInt("http_status_code") == 401 && it.second.getString("path") == "oauth2/device" })
    }
}
