package com.lorrovia.sdk.android

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubhost.Accounts
import stubhost.HostTestRunner

/** Job 21 (IKEv2): the app's connect with the IKEv2 protocol starts LaunchIkevVpn, and the strongSwan stand-in's states reach the listeners. */
@RunWith(HostTestRunner::class)
class IkevConnectTest {

    @Test
    fun ikevConnects() {
        Accounts.get().setStatus("ana@northwind.test", "northwind", "active")
        // The home screen binds the SDK to the IKEv2 state service.
        SdkDial.component.atom.bindIKEVStateService(RuntimeEnvironment.getApplication())
        val (recorder, started) = SdkDial.connect("IKEV", "northwind_ana", "Vp-ana-7731") { events -> events.any { it == "connected" || it.startsWith("error:") } }
        assertTrue(recorder.events.toString(), recorder.events.contains("connected"))
        assertTrue(started.toString(), started.contains(LaunchIkevVpn::class.java.name))
    }
}
