package com.valtavo.ui.gateway

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.util.concurrent.TimeUnit
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.SignInSteps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.ui.dashboard.DashboardActivity
import org.robolectric.shadows.ShadowVpnService
import stubhost.Accounts
import stubhost.HostTestRunner
import stubhost.LocalServer

/** The team gateways screen as the drawer opens it: the signed-in user's teams from the backend, refresh. */
@RunWith(HostTestRunner::class)
class GatewayActivityTest {

    private fun rows(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            (row.findViewById<TextView>(R.id.gatewayTitle) ?: row as TextView).text.toString()
        }
    }

    @Test
    fun listsRefreshesAndConnectsToTheUsersTeamGateways() {
        Accounts.get().setStatus("cara@globex.test", "northwind", "active")
        SignInSteps.register("cara@globex.test", "cara-pass-3", "northwind")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(GatewayActivity::class.java, Intent(app, GatewayActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.gateways_list)
        SignInSteps.waitUntil("the gateways") { (list.adapter?.itemCount ?: 0) > 0 }
        // Cara is in northwind's Engineering team only: its header, then its two gateways.
        assertEquals(listOf("Engineering", "Frankfurt gateway", "Virginia gateway"), rows(list))

        val fetches = { LocalServer.start().requests.count { it.path!!.contains("getGateways") } }
        val before = fetches()
        // The user pulls the list down.
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.gateways_refresh)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        SignInSteps.waitUntil("a second fetch") { fetches() > before }

        // With VPN consent given, tapping a gateway starts connecting to it and hands over to the dashboard.
        ShadowVpnService.setPrepareResult(null)
        rows(list)
        list.getChildAt(1).findViewById<View>(R.id.mainCard).performClick()
        SignInSteps.waitUntil("the dashboard") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val dialing = SignInSteps.component.applicationState.selectedLocation
        assertEquals("Frankfurt gateway", dialing?.name)
        assertEquals(AtomDataManager.LocationType.DedicatedVPS, dialing?.locationType)
        // The SDK is one per process: the dial is cancelled for the tests after this one.
        SignInSteps.component.atom.cancel()
        SignInSteps.waitUntil("the cancel") { shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS); SignInSteps.component.atom.currentVpnStatus == "DISCONNECTED" }
    }
}
