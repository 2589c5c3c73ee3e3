package com.lorrovia.sdk.android

import com.lorrovia.sdk.android.wireguard.WireGuardVPNService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubhost.Accounts
import stubhost.HostTestRunner

/** Job 21 (WireGuard): the app's connect with the WireGuard protocol brings the backend stand-in's tunnel up, whose state reaches the listeners. */
@RunWith(HostTestRunner::class)
class WireGuardConnectTest {

    @Test
    fun wireGuardConnects() {
        Accounts.get().setStatus("ana@northwind.test", "northwind", "active")
        val (recorder, started) = SdkDial.connect("WireGuard", "northwind_ana", "Vp-ana-7731") { events -> events.any { it == "connected" || it.startsWith("error:") } }
        assertTrue(recorder.events.toString(), recorder.events.contains("connected"))
        assertTrue(started.toString(), started.contains(WireGuardVPNService::class.java.name))
    }
}
