package com.lorrovia.sdk.android

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Protocol
import com.lorrovia.sdk.android.shield.delegate.AtomShieldListener
import com.lorrovia.sdk.android.shield.model.AtomShieldData
import com.lorrovia.sdk.android.shield.states.AtomShieldFeature
import com.lorrovia.sdk.android.shield.states.AtomShieldStatus
import com.valtavo.core.atom.bpc.AtomDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubhost.Accounts
import stubhost.HostTestRunner
import stubhost.IperfServer
import stubhost.LocalServer
import stubhost.ShieldServer
import java.util.Collections

/**
 * Jobs 23, 26 and 25 on one dial (the SDK is one per process, so one test method): a caller that asks for the
 * tracker blocker connects; the connection's information, the speed test against the iperf stand-in and the
 * shield server's state follow; the next connection of the process has the shield again.
 */
@RunWith(HostTestRunner::class)
class ConnectedSessionTest {

    private class Shield : AtomShieldListener {
        val statuses: MutableList<AtomShieldStatus> = Collections.synchronizedList(ArrayList())
        val data: MutableList<AtomShieldData?> = Collections.synchronizedList(ArrayList())
        override fun onAtomShieldStatusChange(atomShieldStatus: AtomShieldStatus) { statuses.add(atomShieldStatus) }
        override fun onAtomShieldDataReceived(atomShieldData: AtomShieldData?) { data.add(atomShieldData) }
    }

    @Test
    fun connectedSessionReportsItsInformationSpeedAndShield() {
        val received = IperfServer.start().received.get()
        val commands = ShieldServer.start().commands
        val from = commands.size
        Accounts.get().setStatus("ana@northwind.test", "northwind", "active")
        SdkDial.device()
        val atom = SdkDial.component.atom // the app's start has initialized the SDK
        val manager = AtomManager.getInstance()
        val shield = Shield()
        manager.addAtomShieldListener(shield)
        val recorder = SdkDial.Recorder()
        AtomManager.addVPNStateListener(recorder)
        val started = ArrayList<String>()
        val udp = Protocol().apply { name = "UDP"; protocol = "UDP" }
        val country = AtomDataManager.Location(id = "US", name = "United States", code = "US").toAtomCountry()
        manager.setVPNCredentials(VPNCredentials("northwind_ana", "Vp-ana-7731"))
        val dial = { manager.connect(RuntimeEnvironment.getApplication(), VPNProperties.Builder(country, udp)
            .withAtomShieldFeatures(listOf(AtomShieldFeature.TRACKER)).build()) }
        dial()
        try {
            SdkDial.await(started, 20) { recorder.events.contains("connected") }
            val before = System.currentTimeMillis()

            // Job 23: status, connected time, details, the tunnel's IP and the location the API sees it at.
            assertEquals(recorder.events.toString(), "CONNECTED", atom.currentVpnStatus)
            val since = atom.getConnectedTime()
            assertNotNull(since)
            assertTrue(since!!.time <= before)
            val details = atom.connectionDetails
            assertEquals("UDP", details.protocol.protocol)
            assertEquals(LocalServer.start().address.hostAddress, details.serverIP)
            assertEquals(LocalServer.start().address.hostAddress, atom.getVpnIp())
            val location = CoroutineScope(Dispatchers.IO).async { atom.getConnectedLocation(null) }
            SdkDial.await(started, 10) { location.isCompleted }
            val connected = runBlocking { location.await() }!!
            assertTrue(connected.locationType is AtomDataManager.LocationType.Country)
            assertEquals("US", connected.code)
            assertTrue(connected.ip, connected.ip!!.startsWith("203.0.113."))
            // Asked before the country list is loaded, the location request ends in an error instead of a wait.
            val countries = manager.mCountryList
            manager.mCountryList = null
            val unloaded = CoroutineScope(Dispatchers.IO).async { runCatching { atom.getConnectedLocation(null) } }
            SdkDial.await(started, 10) { unloaded.isCompleted }
            manager.mCountryList = countries
            assertTrue("no answer without the country list", unloaded.isCompleted)
            assertEquals(5044, (runBlocking { unloaded.await() }.exceptionOrNull() as AtomException).errorCode)

            // Job 26: eight seconds after connect the SDK measures the tunnel's speed on an open iperf port.
            SdkDial.await(started, 20) { !details.iperfConnectionSpeed.isNullOrEmpty() }
            assertTrue(details.iperfConnectionSpeed!!.toDouble() > 0)
            assertEquals(IperfServer.start().address(), details.iperfConnectionServerAddress)
            assertTrue(details.iperfConnectionPort in 5201..5203)
            assertTrue(IperfServer.start().received.get() > received)

            // Job 25: only the tracker blocker was asked for and is turned on; the stats the server counts come back as data.
            SdkDial.await(started, 30) { shield.data.isNotEmpty() }
            assertTrue(shield.statuses.toString(), shield.statuses.any { it is AtomShieldStatus.Established })
            val sent = commands.subList(from, commands.size).toList()
            assertEquals("set:tb:1:ad:0", sent.first())
            assertTrue(sent.contains("get:stats"))
            assertEquals(0, shield.data.first()!!.counter)

            // Job 25 again on the next connection: the shield service is bound afresh, turned on, and counts a tracker request.
            SdkDial.disconnect(recorder)
            AtomManager.addVPNStateListener(recorder)
            shield.statuses.clear()
            shield.data.clear()
            val next = commands.size
            dial()
            SdkDial.await(started, 30) { shield.statuses.any { it is AtomShieldStatus.Established } }
            assertTrue(shield.statuses.toString(), shield.statuses.any { it is AtomShieldStatus.Established })
            assertTrue(commands.toString(), commands.lastIndexOf("set:tb:1:ad:0") >= next)
            OkHttpClient().newCall(Request.Builder().url("http://${LocalServer.start().address.hostAddress}/")
                .header("Host", "tracker.stand-in.test").build()).execute().close()
            SdkDial.await(started, 30) { shield.data.any { it!!.counter > 0 } }
            assertTrue(shield.data.toString(), shield.data.any { it!!.counter > 0 })
        } finally {
            manager.removeAtomShieldListener(shield)
            SdkDial.disconnect(recorder)
        }
    }
}
