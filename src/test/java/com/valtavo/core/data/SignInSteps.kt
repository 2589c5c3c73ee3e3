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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valtavo.SplashActivity
import com.valtavo.ui.dashboard.DashboardActivity
import com.valtavo.android.pureb2b.R
import com.valtavo.ui.auth.AuthActivity
import com.valtavo.ui.auth.useronboarding.UserOnBoardingFragment
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowVpnService
import android.net.Uri
import java.time.Duration
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import stubhost.Accounts

/** The steps the tests share: the app's DI graph, a sign-in through the app's device-code flow or through the onboarding and AppAuth's browser, a user's ways into a screen. */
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

    /** The launcher's icon: the splash, then the dashboard it opens. */
    fun dashboard(): DashboardActivity {
        val app = RuntimeEnvironment.getApplication()
        val dashboard = next<DashboardActivity>(Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get())
        // The user looks at it a moment (its 1 s tap debounce counts from the clock's start, a device's from its boot).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return dashboard
    }

    /** As a user: a tap on the dashboard drawer's row of [label] (the launcher's dashboard unless given); the screen it opens. */
    @JvmOverloads
    fun <T : Activity> openFromDrawer(label: String, dashboard: DashboardActivity = dashboard()): T {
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
     * The browser's part: opens [url] (the sign-up page follows its "Sign in" link unless [signUp]), fills in the form's
     * fields and posts it; the redirect it answers with, or null when it shows the page again.
     */
    fun browse(url: String, email: String, password: String, workspace: String, signUp: Boolean = false): String? {
        val browser = OkHttpClient.Builder().followRedirects(false).build()
        fun get(page: HttpUrl) = browser.newCall(Request.Builder().url(page).build()).execute().use { it.body!!.string() }
        var page = url.toHttpUrl()
        var html = get(page)
        Regex("<a href=\"([^\"]+)\">Sign in</a>").find(html)?.takeUnless { signUp }?.let { page = page.resolve(it.groupValues[1])!!; html = get(page) }
        val form = FormBody.Builder()
        Regex("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\">").findAll(html).forEach { form.add(it.groupValues[1], it.groupValues[2]) }
        val typed = mapOf("loginId" to email, "password" to password, "workspace" to workspace)
        Regex("<input name=\"([^\"]+)\">").findAll(html).forEach { form.add(it.groupValues[1], typed.getValue(it.groupValues[1])) }
        val action = page.resolve(Regex("action=\"([^\"]+)\"").find(html)!!.groupValues[1])!!
        return browser.newCall(Request.Builder().url(action).post(form.build()).build()).execute().use { it.header("Location") }
    }

    /** Drawer → Log in → the onboarding's button → AppAuth's browser page (sign-up's own when [signUp]), filled in → the redirect back to the screen. */
    fun signInFromTheOnboarding(email: String, password: String, workspace: String, signUp: Boolean = false): UserOnBoardingFragment {
        installBrowser()
        val auth = openFromDrawer<AuthActivity>(RuntimeEnvironment.getApplication().getString(R.string.txt_login))
        val host = auth.supportFragmentManager.findFragmentById(R.id.auth_nav_host_fragment)!!
        val onboarding = host.childFragmentManager.fragments.first() as UserOnBoardingFragment
        onboarding.binding!!.buttonFirst.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        appAuth(auth, email, password, workspace, signUp)
        return onboarding
    }

    /** AppAuth's part once [from] asked it for a sign-in: the browser's page (see [browse]), the redirect back through AppAuth to [from]. */
    fun appAuth(from: Activity, email: String, password: String, workspace: String, signUp: Boolean = false) {
        var started: ShadowActivity.IntentForResult? = null
        waitUntil("AppAuth's request") {
            started = shadowOf(from).nextStartedActivityForResult
            started?.intent?.component?.className == AuthorizationManagementActivity::class.java.name
        }
        val request = started!!.intent
        val appAuth = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request).setup()
        val page = shadowOf(appAuth.get()).nextStartedActivity
        assertEquals("org.example.browser", page.`package`)
        appAuth.pause().stop()
        browse(page.dataString!!, email, password, workspace, signUp)?.let { redirect ->
            // The browser opens the redirect: the manifest's filter hands it to AppAuth's receiver, which hands it on.
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(redirect)).addCategory(Intent.CATEGORY_BROWSABLE)
            val app = RuntimeEnvironment.getApplication()
            assertEquals(RedirectUriReceiverActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
            val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, view).create().get()
            appAuth.newIntent(shadowOf(receiver).nextStartedActivity)
        }
        appAuth.restart().resume()
        shadowOf(from).receiveResult(request, shadowOf(appAuth.get()).resultCode, shadowOf(appAuth.get()).resultIntent)
    }

    /** Signs in from the onboarding (its own profile refresh included) and opens the dashboard it starts, VPN consent given. */
    fun signInToDashboard(email: String, password: String, workspace: String, signUp: Boolean = false): DashboardActivity {
        val auth = signInFromTheOnboarding(email, password, workspace, signUp).requireActivity()
        var next: Intent? = null
        waitUntil("the dashboard") { next = shadowOf(auth).nextStartedActivity ?: next; next?.component?.className == DashboardActivity::class.java.name }
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, next).setup().get()
        component.userManager.consent.accept()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowVpnService.setPrepareResult(null)
        return dashboard
    }

    /** Cara, active in [workspace], as the sign-in screen leaves her: registered, her details refreshed (profile, gateways), consent given, VPN allowed. */
    @JvmOverloads
    fun signedIn(workspace: String = "northwind") {
        Accounts.get().setStatus("cara@globex.test", workspace, "active")
        val user = register("cara@globex.test", "cara-pass-3", workspace)
        component.sessionRepository.refreshUserDetails(user)
        waitUntil("the profile") { component.userManager.getRegisteredUser()?.profileData != null }
        component.userManager.consent.accept()
        ShadowVpnService.setPrepareResult(null)
    }

    /** A link the user opens (the manifest's filter takes it to the dashboard), then the screen the dashboard opens for it. */
    fun <T : Activity> link(link: String): T {
        val app = RuntimeEnvironment.getApplication()
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        return next(Robolectric.buildActivity(Class.forName(target) as Class<Activity>, view.setClassName(app, target)).setup().get())
    }

    /** The user pulls the list of [refresh] down (its refresh listener, as the gesture calls it). */
    fun pull(refresh: SwipeRefreshLayout) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /** WorkManager keeps its instance across Robolectric's applications; App.onCreate initializes it for each test. */
    fun releaseWorkManager() = androidx.work.impl.WorkManagerImpl.setDelegate(null)
}
