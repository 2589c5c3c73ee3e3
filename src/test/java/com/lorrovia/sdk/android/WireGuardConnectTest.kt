package com.lorrovia.sdk.android

import android.os.Looper
import com.lorrovia.sdk.android.wireguard.WireGuardVPNService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubhost.Accounts
import stubhost.HostTestRunner

/** Job 21 (WireGuard): the app's connect with the WireGuard protocol brings the backend stand-in's tunnel up, whose state reaches the listeners; the app's disconnect brings it down once. */
@RunWith(HostTestRunner::class)
class WireGuardConnectTest {

    @Test
    fun wireGuardConnectsAndDisconnects() {
        Accounts.get().setStatus("ana@northwind.test", "northwind", "active")
        val (recorder, started) = SdkDial.connect("WireGuard", "northwind_ana", "Vp-ana-7731") { events -> events.any { it == "connected" || it.startsWith("error:") } }
        assertTrue(recorder.events.toString(), recorder.events.contains("connected"))
        assertTrue(started.toString(), started.contains(WireGuardVPNService::class.java.name))
        SdkDial.component.atom.disconnect()
        // The main thread's tasks one by one, so a disconnect that posts itself again fails here instead of running for ever.
        val main = shadowOf(Looper.getMainLooper())
        repeat(500) { if (!recorder.events.contains("disconnected")) { main.runOneTask(); Thread.sleep(10) } }
        assertEquals(recorder.events.toString(), 1, recorder.events.count { it == "disconnected" })
        assertEquals("DISCONNECTED", AtomManager.getInstance().getCurrentVpnStatus(RuntimeEnvironment.getApplication()))
    }
}
