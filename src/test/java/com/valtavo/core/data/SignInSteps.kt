package com.valtavo.core.data

import app.di.AppComponent
import app.di.DaggerAppComponent
import com.valtavo.core.api.Result
import com.valtavo.core.model.AccessToken
import com.valtavo.core.model.AuthConfiguration
import com.valtavo.core.model.LoggedInUser
import com.valtavo.core.model.UserResponse
import kotlinx.coroutines.flow.last
import app.config.ServerConfig
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import android.content.Intent
import android.view.View
import com.valtavo.android.pureb2b.R
import com.valtavo.ui.auth.AuthActivity
import com.valtavo.ui.auth.login.LoginEffect
import com.valtavo.ui.auth.useronboarding.UserOnBoardingFragment
import com.valtavo.ui.dashboard.DashboardActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowVpnService

/** The steps the D tests share: the app's DI graph, and a sign-in through the app's device-code flow. */
object SignInSteps {

    /** A suspend call of the app's, awaited as a screen's coroutine awaits it: on the main thread, which runs meanwhile (the SDK answers there, as on a device). */
    fun <T> awaitOnMain(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.Main).async { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return runBlocking { result.await() }
    }

    /** Runs the main looper until [check] holds; fails after 20 s naming [what]. */
    fun waitUntil(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    val component: AppComponent
        get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    /** Device code from the app, the user approves it in a browser (here: a form post), the app takes its token. */
    fun signIn(email: String, password: String, workspace: String = ""): AccessToken {
        // What the sign-in screen stores once AppAuth returns: the client id the request used, and the workspace.
        component.applicationState.setAuthConfiguration(AuthConfiguration(ServerConfig.prodFusionClientId.value, workspace))
        val device = runBlocking { (component as DaggerAppComponent).createAuthRepository().getRefreshedDeviceAuthorization() }
        val code = (device as Result.Success).data
        val approval = FormBody.Builder().add("user_code", code.userCode!!).add("loginId", email).add("password", password).build()
        OkHttpClient().newCall(Request.Builder().url("https://app.vendor.example/oauth2/device").post(approval).build()).execute().close()
        return (component.accessTokenRepository.getAccessToken(code.deviceCode) as Result.Success).data
    }

    /** Signs in and registers the workspace's user in the session as the sign-in screen does (user info, secret, login). */
    fun register(email: String, password: String, workspace: String): LoggedInUser {
        signIn(email, password, workspace)
        val info = runBlocking { component.sessionRepository.fusionAuthProfileRepository.getUserInfo().last() }
        val data = (info as Result.Success).data
        val converted = data.user!!.convertToLoggedInUser("", data.entity_grants, workspace, data.type, true, isUserLoggedIn = false)
        val user = (converted as UserResponse.ConversionResult.PasswordRequired).loggedInUser
        val secret = runBlocking { component.loginRepository.getAccountInfo(user.uuid, user.vpnCredentials!!.username!!, workspace).last() }
        user.vpnCredentials!!.password = component.deviceHelper.decrypt((secret as Result.Success).data.secret)
        component.userManager.login(false, email, user, false)
        return user
    }

    /** Signs in on the app's sign-in screen (its own profile refresh included) and opens the dashboard it starts, VPN consent given. */
    fun signInToDashboard(email: String, password: String, workspace: String): DashboardActivity {
        val app = RuntimeEnvironment.getApplication()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, Intent(app, AuthActivity::class.java)).setup().get()
        val host = auth.supportFragmentManager.findFragmentById(R.id.auth_nav_host_fragment)!!
        signIn(email, password, workspace)
        (host.childFragmentManager.fragments.first() as UserOnBoardingFragment).loginViewModel.handleAuthResult(LoginEffect.GetUserInfo())
        var next: Intent? = null
        waitUntil("the dashboard") { next = shadowOf(auth).nextStartedActivity ?: next; next?.component?.className == DashboardActivity::class.java.name }
        component.userManager.consent.accept()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowVpnService.setPrepareResult(null)
        return Robolectric.buildActivity(DashboardActivity::class.java, next).setup().get()
    }

    /** Taps the dashboard drawer's row showing [text]; returns the activity it starts, or null. */
    fun tapDrawerRow(dashboard: DashboardActivity, text: String): Intent? {
        val drawer = dashboard.binding.recyclerView
        drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        drawer.layout(0, 0, 800, 2000)
        val found = ArrayList<View>()
        drawer.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        while (shadowOf(dashboard).nextStartedActivity != null) { }
        drawer.findContainingItemView(found.first())!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(dashboard).nextStartedActivity
    }

    /** WorkManager keeps its instance across Robolectric's applications; App.onCreate initializes it for each test. */
    fun releaseWorkManager() = androidx.work.impl.WorkManagerImpl.setDelegate(null)
}
