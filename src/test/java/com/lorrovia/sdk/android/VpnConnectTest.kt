package com.lorrovia.sdk.android

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.di.AppComponent
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.AtomConfiguration
import com.valtavo.core.atom.bpc.AtomDataManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService
import stubhost.Accounts
import stubhost.HostTestRunner
import stubhost.LocalServer
import java.util.concurrent.TimeUnit

/** Job 21: the app's connect goes through the SDK (speed test on the API stand-in) to an engine, whose states reach the listeners. */
@RunWith(HostTestRunner::class)
class VpnConnectTest {

    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    private class Recorder : VPNStateListener {
        val events: MutableList<String> = java.util.Collections.synchronizedList(ArrayList<String>())
        override fun onConnected() {}
        override fun onConnected(details: ConnectionDetails?) { events.add("connected") }
        override fun onConnecting() {}
        override fun onConnecting(properties: VPNProperties?, configuration: AtomConfiguration?) { events.add("connecting") }
        override fun onDisconnecting(details: ConnectionDetails?) {}
        override fun onDisconnected(cancelled: Boolean) {}
        override fun onDisconnected(details: ConnectionDetails?) { events.add("disconnected") }
        override fun onDialError(e: AtomException?, details: ConnectionDetails?) { events.add("error:${e?.errorCode}") }
        override fun onRedialing(e: AtomException?, details: ConnectionDetails?) {}
        override fun onPacketsTransmitted(a: String?, b: String?, c: String?, d: String?) {}
        override fun onUnableToAccessInternet(e: AtomException?, details: ConnectionDetails?) {}
    }

    /** The device is on Wi-Fi with a validated connection and the user has given VPN consent. */
    private fun device() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        ShadowVpnService.setPrepareResult(null)
    }

    /** Does what Android does with the activities and services the SDK starts: runs them. */
    private fun runStarted(started: MutableList<String>) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.nextStartedActivity?.let { intent ->
            started.add(intent.component!!.className)
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup()
        }
        app.nextStartedService?.let { intent ->
            started.add(intent.component!!.className)
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildService(Class.forName(intent.component!!.className) as Class<android.app.Service>, intent).create().startCommand(0, 1)
        }
    }

    private fun connect(username: String, password: String, until: (List<String>) -> Boolean): Pair<Recorder, List<String>> {
        device()
        val recorder = Recorder()
        val started = ArrayList<String>()
        AtomManager.addVPNStateListener(recorder)
        val atom = component.atom
        atom.setUserCredentials(VPNCredentials(username, password))
        component.applicationState.setString("preference_protocol", "UDP")
        atom.connect(AtomDataManager.Location(id = "US", name = "United States", code = "US", locationType = AtomDataManager.LocationType.Country))
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (System.nanoTime() < end && !until(recorder.events)) {
            runStarted(started)
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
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
