package com.lorrovia.sdk.android

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.data.VpnProfileDataSource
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

    @Test
    fun launchServiceStopsItselfAndUnbindsTheStateServiceOnce() {
        val app = RuntimeEnvironment.getApplication()
        VpnProfileDataSource(app).let { if (it.getVpnProfile(1L) == null) it.insertProfile(VpnProfile()) }
        val unbound = shadowOf(app).unboundServiceConnections.size
        val controller = Robolectric.buildService(LaunchIkevVpnService::class.java).create()
        controller.startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle() // the state service's binding connects
        controller.startCommand(0, 2)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        controller.destroy()
        assertEquals(unbound + 1, shadowOf(app).unboundServiceConnections.size)
    }
}
