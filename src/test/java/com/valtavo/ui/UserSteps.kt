package com.valtavo.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.valtavo.core.data.SignInSteps
import com.valtavo.ui.dashboard.DashboardActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import stubhost.Accounts
import java.time.Duration

/** A user's ways into a screen: the launcher's dashboard, its drawer rows and buttons, links, and the screens they start. */
object UserSteps {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Cara, active in northwind, as the sign-in screen leaves her: registered, her details refreshed (profile, gateways), consent given, VPN allowed. */
    fun signedIn() {
        Accounts.get().setStatus("cara@globex.test", "northwind", "active")
        val user = SignInSteps.register("cara@globex.test", "cara-pass-3", "northwind")
        SignInSteps.component.sessionRepository.refreshUserDetails(user)
        SignInSteps.waitUntil("the profile") { SignInSteps.component.userManager.getRegisteredUser()?.profileData != null }
        SignInSteps.component.userManager.consent.accept()
        ShadowVpnService.setPrepareResult(null)
    }

    /** The screen [from] started last, opened as Android opens it. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(from: Activity): T {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val intent = generateSequence { shadowOf(from).nextStartedActivity }.first { it.component != null }
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /** The launcher's icon: the splash hands on to the dashboard. */
    fun dashboard(): DashboardActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        return next(Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get())
    }

    /** The dashboard's menu button, then the drawer's row that reads [label]. */
    fun <T : Activity> drawerRow(dashboard: DashboardActivity, label: String): T {
        dashboard.binding.contentBinding.endIcon.performClick()
        val drawer = dashboard.binding.recyclerView
        drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        drawer.layout(0, 0, 800, 2000)
        val rows = ArrayList<View>()
        drawer.findViewsWithText(rows, label, View.FIND_VIEWS_WITH_TEXT)
        drawer.findContainingItemView(rows.single())!!.performClick()
        return next(dashboard)
    }

    /** A link the user opens (the manifest's filter takes it to the dashboard), then the screen the dashboard opens for it. */
    fun <T : Activity> link(link: String): T {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        return next(Robolectric.buildActivity(Class.forName(target) as Class<Activity>, view.setClassName(app, target)).setup().get())
    }
}
