package com.valtavo.ui.dashboard.ui.home

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.viewmodel.AccountState
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.SdkDial
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.SignInSteps
import com.valtavo.ui.dashboard.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubhost.Accounts
import stubhost.HostTestRunner
import java.util.concurrent.TimeUnit

/** Job 2: a fresh user's connect button dials the recommended location through the SDK, its cancel card stops the dial, the button connects and disconnects; the screen shows each state. */
@RunWith(HostTestRunner::class)
class HomeConnectTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun releaseWorkManager() = SignInSteps.releaseWorkManager()

    /** Runs the main looper and what the SDK starts until [check] holds. */
    private fun waitUntil(what: String, check: () -> Boolean) {
        SdkDial.await(ArrayList(), 30, check)
        if (!check()) throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun theButtonConnectsAndDisconnectsAndTheScreenShowsEachState() {
        // Wi-Fi, VPN and notification permissions, an active account signed in with consent given, nothing dialed yet (the widget and boot tests dial with the default protocol).
        SdkDial.device()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Accounts.get().setStatus("ana@northwind.test", "northwind", "active")
        try {
            val user = SignInSteps.register("ana@northwind.test", "ana-pass-1", "northwind")
            SignInSteps.component.userManager.consent.accept()
            val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, Intent(app, DashboardActivity::class.java)).setup().get()
            // The dashboard applies the workspace's default protocol (IKEv2); the user then picks UDP.
            waitUntil("the workspace's configuration") { SignInSteps.component.applicationState.userConfiguration?.default_protocol?.value?.isNotEmpty() == true }
            // The home's view destroyed and made again while it stays attached: it still hears the configuration broadcast.
            val fragments = dashboard.supportFragmentManager
            val attached = fragments.findFragmentById(R.id.nav_host_fragment) as HomeFragment
            fragments.beginTransaction().detach(attached).commitNow()
            fragments.beginTransaction().attach(attached).commitNow()
            LocalBroadcastManager.getInstance(dashboard).sendBroadcast(Intent("action_register_user_configuration")
                .putExtra("user_configuration", """{"default_protocol":{"value":["TCP"]},"shared_locations":{"state":true}}"""))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("TCP"), attached.homeViewModel.userConfigLive.value?.default_protocol?.value)
            SignInSteps.component.applicationState.setProtocol("UDP")
            val home = dashboard.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as HomeFragment
            shadowOf(Looper.getMainLooper()).idle()
            val atom = SignInSteps.component.atom
            val screen = home.binding!!
            val recommended = SignInSteps.awaitOnMain { atom.getRecommendedLocation() }!!
            waitUntil("the recommended card") { screen.footerText.text.toString() == recommended.displayName }
            // The card's flag stands apart from the name beside it.
            assertTrue(screen.footerText.totalPaddingLeft > screen.footerText.compoundDrawables[0].bounds.width())
            // The easy-access card (the second coach mark's anchor) stands over the recent card.
            assertEquals(screen.root.findViewById<View>(R.id.recentView).height, screen.easyAccessCard.height)

            screen.leftIconView.performClick()
            waitUntil("the dial of ${recommended.name}") { atom.currentVpnStatus == "CONNECTING" && screen.leftIconView.tag == "CONNECTING" && AtomManager.getInstance().getVPNProperties()?.city?.name == recommended.name }
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            assertEquals(app.getString(R.string.selected_location), screen.detailText.text.toString())
            assertEquals(recommended.displayName, screen.footerText.text.toString())
            assertEquals(View.GONE, screen.titleText.visibility)
            assertEquals(View.VISIBLE, screen.rightCard.visibility)
            screen.rightCard.performClick()
            waitUntil("the cancel") { atom.currentVpnStatus == "DISCONNECTED" && screen.leftIconView.tag == "DISCONNECTED" }

            val dialed = SystemClock.elapsedRealtime()
            screen.leftIconView.performClick()
            // Connected: the status, the connected location with the tunnel's IP, the timer counting from the connect.
            waitUntil("the connected screen") { atom.currentVpnStatus == "CONNECTED" && screen.subtitleText.text.isNotEmpty() }
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            assertEquals("CONNECTED", screen.leftIconView.tag)
            assertEquals(app.getString(R.string.state_vpn_connected), screen.titleText.text.toString())
            assertEquals(View.VISIBLE, screen.titleText.visibility)
            assertEquals(app.getString(R.string.current_location), screen.detailText.text.toString())
            assertEquals("United Kingdom", screen.footerText.text.toString())
            assertTrue(screen.subtitleText.text.toString(), screen.subtitleText.text.startsWith("203.0.113.") && screen.subtitleText.isShown)
            assertTrue(screen.chronometer.base in dialed..SystemClock.elapsedRealtime())
            assertEquals(View.GONE, screen.rightCard.visibility)
            // The traffic numbers at the bottom say what they count.
            for ((unit, text) in listOf(R.id.unit_download to R.string.unit_downloaded, R.id.unit_upload to R.string.unit_uploaded)) {
                val label = screen.root.findViewById<TextView>(unit)
                assertTrue(label.isShown && label.text.toString() == app.getString(text))
            }

            screen.leftIconView.performClick()
            waitUntil("the disconnected screen") { atom.currentVpnStatus == "DISCONNECTED" && screen.titleText.text.toString() == app.getString(R.string.tap_to_connect) }
            assertEquals("DISCONNECTED", screen.leftIconView.tag)
            assertEquals(View.VISIBLE, screen.titleText.visibility)
            // The IP details group (IP and timer) is hidden again.
            assertFalse(screen.subtitleText.isShown || screen.chronometer.isShown)
            // The ended connection's location is now the user's recent one (the widgets' recent rows).
            waitUntil("the recent location") { SignInSteps.awaitOnMain { SignInSteps.component.locationRepository.getRecents() }.items.map { it.name } == listOf(recommended.name) }
            // A user loaded with no stored VPN credentials has them fetched again.
            home.homeViewModel.persistenceStorage.vpnCredentials = null
            home.homeViewModel.accountState.value = AccountState.UserLoaded(user)
            waitUntil("the fetched VPN credentials") { home.homeViewModel.persistenceStorage.vpnCredentials != null }
        } finally {
            Accounts.get().setStatus("ana@northwind.test", "northwind", "expired")
        }
    }
}
