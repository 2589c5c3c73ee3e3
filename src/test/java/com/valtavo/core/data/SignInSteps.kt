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
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import android.app.Activity
import android.view.View
import com.valtavo.SplashActivity
import com.valtavo.ui.dashboard.DashboardActivity

/** The steps the D tests share: the app's DI graph, a sign-in through the app's device-code flow, the browser of AppAuth's sign-in. */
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

    /** As a user: the launcher's splash, the dashboard it opens, a tap on the drawer's row of [label]; the screen it opens. */
    fun <T : Activity> openFromDrawer(label: String): T {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val drawer = dashboard.binding.recyclerView
        val rows = ArrayList<View>()
        waitUntil("the drawer's $label row") {
            drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            drawer.layout(0, 0, 800, 2000)
            drawer.findViewsWithText(rows, label, View.FIND_VIEWS_WITH_TEXT)
            rows.isNotEmpty()
        }
        while (shadowOf(dashboard).nextStartedActivity != null) { }
        drawer.findContainingItemView(rows.first())!!.performClick()
        return next(dashboard)
    }

    /** The activity that [from] started last, created as Android would from its intent. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(from: Activity): T {
        var intent: Intent? = null
        waitUntil("a started activity") { intent = shadowOf(from).nextStartedActivity; intent?.component?.className?.endsWith("Activity") == true }
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<T>, intent).setup().get()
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

    /** A browser on the device, for AppAuth to hand its sign-in page to. */
    fun installBrowser() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        pm.installPackage(PackageInfo().apply { packageName = browser.packageName; signatures = arrayOf(Signature("00")) })
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
        })
    }

    /**
     * The browser's part: opens [url] (the sign-up page follows its "Sign in" link), fills in the form's fields and posts
     * it; the redirect it answers with, or null when it shows the page again.
     */
    fun browse(url: String, email: String, password: String, workspace: String): String? {
        val browser = OkHttpClient.Builder().followRedirects(false).build()
        fun get(page: HttpUrl) = browser.newCall(Request.Builder().url(page).build()).execute().use { it.body!!.string() }
        var page = url.toHttpUrl()
        var html = get(page)
        Regex("<a href=\"([^\"]+)\">Sign in</a>").find(html)?.let { page = page.resolve(it.groupValues[1])!!; html = get(page) }
        val form = FormBody.Builder()
        Regex("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\">").findAll(html).forEach { form.add(it.groupValues[1], it.groupValues[2]) }
        val typed = mapOf("loginId" to email, "password" to password, "workspace" to workspace)
        Regex("<input name=\"([^\"]+)\">").findAll(html).forEach { form.add(it.groupValues[1], typed.getValue(it.groupValues[1])) }
        val action = page.resolve(Regex("action=\"([^\"]+)\"").find(html)!!.groupValues[1])!!
        return browser.newCall(Request.Builder().url(action).post(form.build()).build()).execute().use { it.header("Location") }
    }

    /** WorkManager keeps its instance across Robolectric's applications; App.onCreate initializes it for each test. */
    fun releaseWorkManager() = androidx.work.impl.WorkManagerImpl.setDelegate(null)
}
