package com.lorrovia.sdk.android

import com.valtavo.core.atom.bpc.AtomDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubhost.Accounts
import stubhost.HostTestRunner
import stubhost.LocalServer

/** Job 21: the app's connect goes through the SDK (speed test on the API stand-in) to an engine, whose states reach the listeners. */
@RunWith(HostTestRunner::class)
class VpnConnectTest {

    private val component get() = SdkDial.component

    private fun connect(username: String, password: String, until: (List<String>) -> Boolean): Pair<SdkDial.Recorder, List<String>> {
        SdkDial.device()
        val recorder = SdkDial.Recorder()
        val started = ArrayList<String>()
        AtomManager.addVPNStateListener(recorder)
        val atom = component.atom
        atom.setUserCredentials(VPNCredentials(username, password))
        component.applicationState.setString("preference_protocol", "UDP")
        atom.connect(AtomDataManager.Location(id = "US", name = "United States", code = "US", locationType = AtomDataManager.LocationType.Country))
        SdkDial.await(started, 20) { until(recorder.events) }
        return recorder to started
    }

    // One method: the SDK is a process-wide singleton, so the refused dial runs before the connected one.
    @Test
    fun openVpnConnectsToTheFastestServerOnlyForAnActiveAccount() {
        // ben's workspace is disabled in the server's data: the speed test refuses it (1030 -> 5071).
        val (refused, refusedStarts) = connect("acme_ben", "Vp-ben-2210") { events -> events.any { it.startsWith("error:") } }
        assertTrue(refused.events.toString(), refused.events.contains("error:5071"))
        assertFalse(refused.events.contains("connected"))
        assertFalse(refusedStarts.contains("de.blinkt.openvpn.LaunchVPN"))
        AtomManager.removeVPNStateListener(refused)

        Accounts.get().setStatus("ana@northwind.test", "northwind", "active")
        val (recorder, started) = connect("northwind_ana", "Vp-ana-7731") { it.contains("connected") }
        assertTrue(recorder.events.toString(), recorder.events.contains("connected"))
        assertTrue(started.contains("de.blinkt.openvpn.LaunchVPN"))
        val speedTest = LocalServer.start().requests.last { it.path == "/speedtest/v4/servers" }
        assertTrue(speedTest.getHeader("Authorization")!!.startsWith("Bearer "))
        assertEquals("CONNECTED", AtomManager.getInstance().getCurrentVpnStatus(RuntimeEnvironment.getApplication()))
    }
}
