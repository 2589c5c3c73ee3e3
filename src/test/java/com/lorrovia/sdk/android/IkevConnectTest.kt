/*
 * Exercises the IKEv2 path in three separate tests. The first is the full app dial through
 * SdkDial, with the state service bound first. The second drives LaunchIkevVpnService's lifecycle
 * directly through Robolectric's service controller. The third checks LaunchIkevVpn's confirmation
 * dialog when a profile is chosen while CharonVpnService is already connecting. The main looper is
 * idled by hand so bindings and dialogs take effect before each assertion.
 */
package com.lorrovia.sdk.android

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.data.VpnProfileDataSource
import org.strongswan.android.data.VpnType
import org.strongswan.android.logic.CharonVpnService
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
        // The wait ends on the first connected event or the first error event, so a failed dial
        // returns early and its events appear in the first assertion's message.
        val (recorder, started) = SdkDial.connect("IKEV", "northwind_ana", "Vp-ana-7731") { events -> events.any { it == "connected" || it.startsWith("error:") } }
        assertTrue(recorder.events.toString(), recorder.events.contains("connected"))
        assertTrue(started.toString(), started.contains(LaunchIkevVpn::class.java.name))
    }

    @Test
    fun launchServiceStopsItselfAndUnbindsTheStateServiceOnce() {
        val app = RuntimeEnvironment.getApplication()
        // The service needs profile 1 to start from, so a new VpnProfile is inserted only when the
        // data source has no profile with that id.
        VpnProfileDataSource(app).let { if (it.getVpnProfile(1L) == null) it.insertProfile(VpnProfile()) }
        // Takes a baseline of unbound connections, so the check at the end expects exactly one
        // more unbind, from this service's destroy.
        val unbound = shadowOf(app).unboundServiceConnections.size
        val controller = Robolectric.buildService(LaunchIkevVpnService::class.java).create()
        controller.startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle() // the state service's binding connects
        // The second start command comes after the binding has connected, and after it the service
        // is expected to have stopped itself.
        controller.startCommand(0, 2)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        controller.destroy()
        assertEquals(unbound + 1, shadowOf(app).unboundServiceConnections.size)
    }

    @Test
    fun profileSelectedWhileConnectingAsksAndConnectsOnConfirm() {
        val app = RuntimeEnvironment.getApplication()
        SdkDial.device()
        val profiles = VpnProfileDataSource(app)
        profiles.updateVpnProfile((profiles.getVpnProfile(1L) ?: profiles.insertProfile(VpnProfile())).apply { vpnType = VpnType.IKEV2_EAP })
        // The engine is connecting profile 1 when the START_PROFILE intent selects it.
        Robolectric.buildService(CharonVpnService::class.java, Intent().putExtra("_id", 1L)).create().startCommand(0, 1)
        Robolectric.buildActivity(LaunchIkevVpn::class.java, Intent(LaunchIkevVpn.START_PROFILE)
            .putExtra(LaunchIkevVpn.EXTRA_VPN_PROFILE_ID, 1L)).setup()
        shadowOf(Looper.getMainLooper()).idle() // the state service's binding connects and the profile is selected
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Clearing the started services means nextStartedService below returns the service the
        // positive button starts, not CharonVpnService's earlier start.
        shadowOf(app).clearStartedServices()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CharonVpnService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
