package app.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import java.util.concurrent.TimeUnit
import com.valtavo.android.pureb2b.R
import com.valtavo.ui.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.FixMethodOrder
import org.junit.runners.MethodSorters
import androidx.appcompat.app.AlertDialog
import com.valtavo.core.api.Result
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.SignInSteps
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.SdkDial
import com.valtavo.core.model.UserResponse
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.RemoteViews
import java.io.File
import stubhost.Accounts
import stubhost.HostTestRunner

/**
 * The home-screen widgets as Android drives them: their connect and disconnect broadcasts, the medium one's location rows.
 * The SDK keeps its state for the process's life: the dial that connects runs first, on the process's first start of the app.
 */
@RunWith(HostTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
class ConnectionWidgetTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun waitUntil(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /**
     * [views] as the home screen shows them at the widget's declared size ([widthDp] x [heightDp], its provider info), drawn
     * to target/[name].png (native graphics: text measured as drawn): each text the widget shows stands whole on one line inside it.
     */
    private fun rendered(views: RemoteViews, widthDp: Int, heightDp: Int, name: String) {
        val density = app.resources.displayMetrics.density
        val root = views.apply(app, FrameLayout(app))
        root.measure(View.MeasureSpec.makeMeasureSpec((widthDp * density).toInt(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((heightDp * density).toInt(), View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        fun check(view: View, left: Int, top: Int) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotEmpty()) {
                val whole = view.layout.lineCount == 1 && view.layout.getEllipsisCount(0) == 0 && view.layout.getLineWidth(0) <= view.width - view.totalPaddingLeft - view.totalPaddingRight
                val inside = left + view.left >= 0 && top + view.top >= 0 && left + view.right <= root.width && top + view.bottom <= root.height
                if (!whole || !inside) throw AssertionError("$name: \"${view.text}\" is not shown whole (${view.layout.lineCount} lines, ${view.width}x${view.height} at ${left + view.left},${top + view.top})")
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) check(view.getChildAt(i), left + view.left, top + view.top)
        }
        check(root, -root.left, -root.top)
    }

    /** Ana signs in as the sign-in screen does; her workspace's plan has expired, so the app keeps her as unpaid. */
    private fun signInUnpaid() {
        Accounts.get().setStatus("ana@northwind.test", "northwind", "expired")
        SignInSteps.signIn("ana@northwind.test", "ana-pass-1", "northwind")
        val info = runBlocking { SignInSteps.component.sessionRepository.fusionAuthProfileRepository.getUserInfo().last() }
        val data = (info as Result.Success).data
        val converted = data.user!!.convertToLoggedInUser("", data.entity_grants, "northwind", data.type, true, isUserLoggedIn = false)
        SignInSteps.component.userManager.login(false, "ana@northwind.test", (converted as UserResponse.ConversionResult.Success.UnPaidUser).loggedInUser, true)
    }

    @Test
    fun anUnpaidAccountsConnectOpensTheHomeWithItsDialog() {
        SdkDial.device()
        signInUnpaid()
        app.sendBroadcast(Intent("action_connect").setClass(app, ConnectionWidget::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals("action_connect_using_params", started.action)

        // The dashboard takes the widget's connect to the home screen, whose gates stop it with the unpaid dialog.
        Robolectric.buildActivity(DashboardActivity::class.java, started).setup()
        waitUntil("the unpaid dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.status_account_expired), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
        assertEquals(app.getString(R.string.expired_account_desc), dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
    }

    /** Cara signs in with an active account on a device online with VPN consent; the protocol stays at its default ("Automatic"). */
    private fun signInActiveOnline() {
        SdkDial.device()
        Accounts.get().setStatus("cara@globex.test", "northwind", "active")
        SignInSteps.register("cara@globex.test", "cara-pass-3", "northwind")
    }

    @Test
    fun anActiveAccountsConnectDialsAndTheConnectedWidgetDisconnects() {
        signInActiveOnline()
        val atom = SignInSteps.component.atom
        // The widget connects to the user's last location, a city (its inventory names no recommended protocol).
        SignInSteps.component.applicationState.setLastRecentLocation(
            AtomDataManager.Location(id = "301", name = "London", code = "GB", locationType = AtomDataManager.LocationType.City))

        waitUntil("the inventory") { SignInSteps.awaitOnMain { SignInSteps.component.locationRepository.getInventory()[3].items }.isNotEmpty() }
        // Placed on the home screen, the small widget connects; connected, it shows its state, and its icon disconnects.
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val widget = manager.getAppWidgetProviderFor(manager.createWidget(ConnectionWidget::class.java, R.layout.layout_small_connection_widget)) as ConnectionWidget
        fun shown() = widget.remoteViews!!.apply(app, FrameLayout(app))
        val medium = manager.getAppWidgetProviderFor(manager.createWidget(MediumConnectionWidget::class.java, R.layout.layout_medium_connection_widget)) as MediumConnectionWidget
        waitUntil("the small widget's location") { shown().findViewById<TextView>(R.id.txt_location_name).text.isNotEmpty() }
        rendered(widget.remoteViews!!, 110, 110, "widget-small-disconnected")
        app.sendBroadcast(Intent("action_connect").setClass(app, ConnectionWidget::class.java))
        waitUntil("the connected widget") { SdkDial.runStarted(ArrayList()); shown().findViewById<TextView>(R.id.connected_txt_connection_state).text == app.getString(R.string.state_connected) }
        assertEquals(app.getColor(R.color.green_300), shown().findViewById<TextView>(R.id.connected_txt_connection_state).currentTextColor)
        waitUntil("the connected location") { shown().findViewById<TextView>(R.id.tv_ip).text.contains("203.0.113.") }
        assertEquals("United Kingdom", shown().findViewById<TextView>(R.id.connected_txt_location_name).text.toString())
        rendered(widget.remoteViews!!, 110, 110, "widget-small-connected")
        // The medium widget beside it fills its connected panel too.
        waitUntil("the medium widget's connected location") { medium.remoteViews!!.apply(app, FrameLayout(app)).findViewById<TextView>(R.id.connected_location_name).text == "United Kingdom" }
        rendered(medium.remoteViews!!, 250, 110, "widget-medium-connected")
        shown().findViewById<View>(R.id.connected_ic_connection_state).performClick()
        waitUntil("the disconnect") { SdkDial.runStarted(ArrayList()); atom.currentVpnStatus == "DISCONNECTED" }
    }

    @Test
    fun theMediumWidgetShowsRecentAndRecommendedLocationsAndItsRecentRowConnects() {
        signInActiveOnline()
        val locations = SignInSteps.component.locationRepository
        var countries = emptyList<AtomDataManager.Location>()
        waitUntil("the inventory") { countries = SignInSteps.awaitOnMain { locations.getInventory()[3].items }; countries.isNotEmpty() }
        // Two earlier connections, Germany then Singapore.
        runBlocking { for (name in listOf("Germany", "Singapore")) locations.addRecent(countries.first { it.name == name }) }

        // The home screen places the widget; it shows the views the widget last pushed.
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val widget = manager.getAppWidgetProviderFor(manager.createWidget(MediumConnectionWidget::class.java, R.layout.layout_medium_connection_widget)) as MediumConnectionWidget
        fun shown() = widget.remoteViews!!.apply(app, FrameLayout(app))
        fun text(id: Int) = shown().findViewById<TextView>(id).text.toString()
        waitUntil("the location rows") { text(R.id.recent_location_2_name) == "Germany" && text(R.id.txt_location_name).isNotEmpty() }
        assertEquals("Singapore", text(R.id.recent_location_1_name))
        assertEquals(app.getString(R.string.txt_recommended_location), text(R.id.txt_title))
        assertEquals(SignInSteps.awaitOnMain { locations.getRecommendedLocation() }!!.displayName, text(R.id.txt_location_name))
        rendered(widget.remoteViews!!, 250, 110, "widget-medium-disconnected")

        // A tap on the recommended row opens the locations screen through the dashboard.
        shown().findViewById<View>(R.id.lv_location).performClick()
        assertEquals("action_navigate_to_location", shadowOf(app).nextStartedActivity.action)
        // A tap on the second recent row has the SDK dial Germany; the widget's disconnect leaves the SDK idle.
        shown().findViewById<View>(R.id.recent_location_2).performClick()
        waitUntil("the dial") { SdkDial.runStarted(ArrayList()); ConnectionDetails.getConnectionDetails().country == "Germany" }
        app.sendBroadcast(Intent("action_disconnect").setClass(app, MediumConnectionWidget::class.java))
        waitUntil("the disconnect") { SdkDial.runStarted(ArrayList()); SignInSteps.component.atom.currentVpnStatus == "DISCONNECTED" }
        // A second tap on the row while the dial is still connecting cancels it.
        shown().findViewById<View>(R.id.recent_location_2).performClick()
        waitUntil("the connecting dial") { SignInSteps.component.atom.currentVpnStatus == "CONNECTING" }
        shown().findViewById<View>(R.id.recent_location_2).performClick()
        waitUntil("the cancel") { SdkDial.runStarted(ArrayList()); SignInSteps.component.atom.currentVpnStatus == "DISCONNECTED" }
    }
}
