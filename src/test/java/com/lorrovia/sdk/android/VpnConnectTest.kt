package com.lorrovia.sdk.android

import android.content.Intent
import com.lorrovia.core.models.Protocol
import com.lorrovia.sdk.android.data.model.Header
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody
import com.valtavo.core.atom.bpc.AtomDataManager
import de.blinkt.openvpn.LaunchVPNService
import de.blinkt.openvpn.R
import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.ProfileManager
import de.blinkt.openvpn.core.StatusListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubhost.Accounts
import stubhost.HostTestRunner
import stubhost.LocalServer

/** Job 21: the app's connect goes through the SDK (speed test on the API stand-in) to an engine, whose states reach the listeners. */
@RunWith(HostTestRunner::class)
class VpnConnectTest {

    // One method: the SDK is a process-wide singleton, so the refused dial runs before the connected one.
    @Test
    fun openVpnConnectsToTheFastestServerOnlyForAnActiveAccount() {
        // ben's workspace is disabled in the server's data: the speed test refuses it (1030 -> 5071).
        val (refused, refusedStarts) = SdkDial.connect("UDP", "acme_ben", "Vp-ben-2210") { events -> events.any { it.startsWith("error:") } }
        assertTrue(refused.events.toString(), refused.events.contains("error:5071"))
        assertFalse(refused.events.contains("connected"))
        assertFalse(refusedStarts.contains("de.blinkt.openvpn.LaunchVPN"))
        AtomManager.removeVPNStateListener(refused)

        Accounts.get().setStatus("ana@northwind.test", "northwind", "active")
        val (recorder, started) = SdkDial.connect("UDP", "northwind_ana", "Vp-ana-7731") { it.contains("connected") }
        assertTrue(recorder.events.toString(), recorder.events.contains("connected"))
        assertTrue(started.contains("de.blinkt.openvpn.LaunchVPN"))
        val speedTest = LocalServer.start().requests.last { it.path == "/speedtest/v4/servers" }
        assertTrue(speedTest.getHeader("Authorization")!!.startsWith("Bearer "))
        assertEquals("CONNECTED", AtomManager.getInstance().getCurrentVpnStatus(RuntimeEnvironment.getApplication()))
        AtomManager.removeVPNStateListener(recorder) // the SDK keeps one listener per class, so the next test's recorder is heard
    }

    @Test
    fun speedTestAnswerWithoutServersEndsTheDialWithAnError() {
        val manager = AtomManager.getInstance()
        val country = AtomDataManager.Location(id = "US", name = "United States", code = "US").toAtomCountry()
        manager.vpnProperties = VPNProperties.Builder(country, Protocol().apply { name = "UDP"; protocol = "UDP" })
            .withUseFailoverEnabled(false).build()
        val recorder = SdkDial.Recorder()
        AtomManager.addVPNStateListener(recorder)
        SpeedTestResponseCallback(manager).onSuccess(SpeedTestBody().apply { header = Header() })
        SdkDial.await(ArrayList(), 10) { recorder.events.isNotEmpty() }
        assertEquals(listOf("error:5014"), recorder.events.toList())
        AtomManager.removeVPNStateListener(recorder)
    }

    /** An authentication failure, then a later dial whose process ends before it connects: that dial is not reported as an auth failure. */
    @Test
    fun aDialAfterAnAuthFailureReportsItsOwnFailure() {
        val codes = ArrayList<Int>()
        val status = StatusListener().apply {
            init(RuntimeEnvironment.getApplication())
            setVPNStateListeners(ArrayList())
            setUnableToConnectListener { e -> codes.add(e.errorCode) }
        }
        status.updateStates("AUTH_FAILED", "", R.string.state_auth, ConnectionStatus.LEVEL_AUTH_FAILED)
        status.updateStates("NOPROCESS", "No process running.", R.string.state_noprocess, ConnectionStatus.LEVEL_NOTCONNECTED)
        status.updateStates("VPN_GENERATE_CONFIG", "", R.string.state_connecting, ConnectionStatus.LEVEL_START)
        status.updateStates("NOPROCESS", "No process running.", R.string.state_noprocess, ConnectionStatus.LEVEL_NOTCONNECTED)
        assertEquals(listOf(5038, 5040), codes)
    }

    /** The SDK's background dial of a profile that fails its check: LaunchVPNService started with it. */
    private fun launchServiceWithBrokenProfile(): LaunchVPNService {
        val app = RuntimeEnvironment.getApplication()
        val profile = VpnProfile("broken").apply { mConnections = arrayOf() }
        ProfileManager.getInstance(app).addProfile(profile)
        val intent = Intent(app, LaunchVPNService::class.java).setAction(Intent.ACTION_MAIN)
            .putExtra(LaunchVPNService.EXTRA_KEY, profile.uuidString)
        return Robolectric.buildService(LaunchVPNService::class.java, intent).create().startCommand(0, 1).get()
    }

    @Test
    fun backgroundLaunchServiceStopsItself() {
        assertTrue(shadowOf(launchServiceWithBrokenProfile()).isStoppedBySelf)
    }

    @Test
    fun backgroundLaunchShowsTheProfileError() {
        launchServiceWithBrokenProfile()
        assertEquals("Error in the profile", ShadowToast.getTextOfLatestToast())
    }
}
