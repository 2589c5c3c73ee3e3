package com.valtavo.ui.dashboard.ui.home

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.SignInSteps
import com.valtavo.ui.dashboard.DashboardActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService
import stubhost.Accounts
import stubhost.HostTestRunner
import java.util.concurrent.TimeUnit

/** Job 2: the home's connect button dials the selected location through the SDK; its cancel card stops the dial. */
@RunWith(HostTestRunner::class)
class HomeConnectTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun releaseWorkManager() = SignInSteps.releaseWorkManager()

    /** Waits, doing what Android does with the SDK's activities and services: runs them. */
    private fun waitUntil(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            shadowOf(app).nextStartedActivity?.takeIf { !it.component!!.className.startsWith("com.valtavo") }?.let {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<android.app.Activity>, it).setup()
            }
            shadowOf(app).nextStartedService?.let {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildService(Class.forName(it.component!!.className) as Class<android.app.Service>, it).create().startCommand(0, 1)
            }
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    @Test
    fun connectDialsTheSelectedLocationAndCancelStopsIt() {
        // Wi-Fi with validated internet, VPN consent given, an active account signed in, a selected location.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        ShadowVpnService.setPrepareResult(null)
        Accounts.get().setStatus("ana@northwind.test", "northwind", "active")
        try {
            SignInSteps.register("ana@northwind.test", "ana-pass-1", "northwind")
            SignInSteps.component.applicationState.setSelectedLocation(
                AtomDataManager.Location(id = "US", name = "United States", code = "US", locationType = AtomDataManager.LocationType.Country))
            val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, Intent(app, DashboardActivity::class.java)).setup().get()
            val home = dashboard.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as HomeFragment
            shadowOf(Looper.getMainLooper()).idle()
            val atom = SignInSteps.component.atom

            home.binding!!.leftIconView.performClick()
            waitUntil("the dial") { atom.currentVpnStatus == "CONNECTING" || atom.currentVpnStatus == "CONNECTED" }
            home.binding!!.rightCard.performClick()
            waitUntil("the cancel") { atom.currentVpnStatus == "DISCONNECTED" }
        } finally {
            Accounts.get().setStatus("ana@northwind.test", "northwind", "expired")
        }
    }
}
