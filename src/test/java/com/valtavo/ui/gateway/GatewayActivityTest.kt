package com.valtavo.ui.gateway

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.SignInSteps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.valtavo.core.atom.bpc.AtomDataManager
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.SdkDial
import stubhost.Accounts
import stubhost.HostTestRunner
import stubhost.LocalServer

/** The team gateways screen as the drawer opens it: the signed-in user's teams from the backend, refresh, a tap connects. */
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
    fun anaConnectsToATeamGatewayFromTheDrawer() {
        Accounts.get().setStatus("ana@northwind.test", "northwind", "active")
        val dashboard = SignInSteps.signInToDashboard("ana@northwind.test", "ana-pass-1", "northwind")
        // The dashboard fetched and stored the admin's feature flags, the sign-in the user's team gateways.
        SignInSteps.waitUntil("the flags and gateways") { dashboard.getViewModel().featureManager.run { isGatewaySupported() && isGatewayEnabled() } }
        val activity = SignInSteps.openFromDrawer<GatewayActivity>(dashboard.getString(R.string.gateways), dashboard)
        val list = activity.findViewById<RecyclerView>(R.id.gateways_list)
        SignInSteps.waitUntil("the gateways") { (list.adapter?.itemCount ?: 0) > 0 }
        // Ana is in northwind's Engineering team only: its header, then its two gateways.
        assertEquals(listOf("Engineering", "Frankfurt gateway", "Virginia gateway"), rows(list))

        val fetches = { LocalServer.start().requests.count { it.path!!.contains("getGateways") } }
        val before = fetches()
        // The user pulls the list down: its spinner turns until the fetch ends.
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.gateways_refresh).apply { isRefreshing = true }
        SignInSteps.pull(refresh)
        SignInSteps.waitUntil("a second fetch and the spinner to stop") { fetches() > before && !refresh.isRefreshing }
        rows(list)
        val recorder = SdkDial.Recorder()
        AtomManager.addVPNStateListener(recorder)
        SdkDial.device()
        list.getChildAt(1).findViewById<View>(R.id.mainCard).performClick()
        // The user's protocol is the workspace's default one (IKEv2), from the stored user configuration.
        SdkDial.await(ArrayList(), 30) { recorder.events.contains("connected") }
        assertEquals(listOf("connecting", "connected"), recorder.events.distinct())
        val dialed = SignInSteps.component.applicationState.initiatedLocation
        assertEquals(listOf("Frankfurt gateway", AtomDataManager.LocationType.DedicatedVPS), listOf(dialed?.name, dialed?.locationType))
        SdkDial.disconnect(recorder)
    }
}
