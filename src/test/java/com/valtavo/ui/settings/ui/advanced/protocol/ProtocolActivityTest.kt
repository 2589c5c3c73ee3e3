/*
 * Drives the protocol settings screen under Robolectric in two cases: a signed-out user whose tap
 * on the automatic switch leads to sign-in, and a registered user who leaves automatic and moves
 * between UDP, TCP and WireGuard. open builds and resumes the activity, runs the main looper's
 * pending work, then fetches the preference fragment from its container. pref looks up a two-state
 * preference by key, and answer checks the newest alert dialog's title before pressing one of its
 * buttons. The assertions read both the preference widgets and the fragment's view model state, so
 * the two must stay in step.
 */
package com.valtavo.ui.settings.ui.advanced.protocol

import android.content.Intent
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.preference.TwoStatePreference
import app.protocol.settings.ProtocolPreferenceFragment
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.SignInSteps
import com.valtavo.ui.auth.AuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubhost.HostTestRunner

/** The protocol screen as the settings and the home screen open it. */
@RunWith(HostTestRunner::class)
class ProtocolActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(): Pair<ProtocolActivity, ProtocolPreferenceFragment> {
        val activity = Robolectric.buildActivity(ProtocolActivity::class.java, Intent(app, ProtocolActivity::class.java)).setup().get()
        // Idling runs posted work such as the fragment transaction, so the container holds the
        // fragment before the cast; the cast throws if it holds nothing.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as ProtocolPreferenceFragment
    }

    /**
     * The non-null assertion makes a wrong key fail right at the lookup instead of at a later
     * assertion.
     */
    private fun ProtocolPreferenceFragment.pref(key: String) = findPreference<TwoStatePreference>(key)!!

    @Test
    fun signedOutChoiceSendsToSignInAndStaysAutomatic() {
        val (activity, fragment) = open()
        assertTrue(fragment.pref("key_automatic_protocol").isChecked)
        assertTrue(fragment.pref("key_protocol_udp").isChecked)
        // While automatic is on, TCP stays disabled, so no protocol can be picked by hand.
        assertTrue(!fragment.pref("key_protocol_tcp").isEnabled)

        fragment.pref("key_automatic_protocol").performClick()
        // Robolectric records started intents instead of launching them, and the next recorded one
        // must target the sign-in screen.
        assertEquals(AuthActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The stored protocol stays "Automatic" and the switch stays on, so a signed-out tap
        // changes no setting.
        assertEquals("Automatic", fragment.viewModel.appState.protocol)
        assertTrue(fragment.pref("key_automatic_protocol").isChecked)
    }

    private fun answer(title: Int, button: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The title is read from AppCompat's alertTitle view, and the cast above throws for any
        // dialog that is not an AppCompat AlertDialog.
        assertEquals(app.getString(title), dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
        dialog.getButton(button).performClick()
        // Idling after the click lets the button's handler and its posted work finish before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun signedInUserLeavesAutomaticAndPicksAProtocol() {
        // Registering before open makes the screen start as a signed-in user, which asks for
        // confirmation instead of sending the user to sign in.
        SignInSteps.register("cara@globex.test", "cara-pass-3", "globex")
        val (_, fragment) = open()
        // The same state object is read after every step, so each assertion sees the latest change
        // the fragment made.
        val state = fragment.viewModel.appState

        // Leaving automatic asks first, then takes UDP, with the port settings UDP has.
        fragment.pref("key_automatic_protocol").performClick()
        // Confirms through the positive button of the dialog whose title is the warning string.
        answer(R.string.warning, DialogInterface.BUTTON_POSITIVE)
        assertEquals("UDP", state.protocol)
        assertTrue(fragment.pref("key_protocol_tcp").isEnabled)
        assertTrue(fragment.findPreference<androidx.preference.Preference>("key_multiport_category")!!.isVisible)

        fragment.pref("key_protocol_tcp").performClick()
        assertEquals("TCP", state.protocol)
        // The choice must reach both the app state and the view model's connection settings.
        assertEquals("TCP", fragment.viewModel.connectionSettings.selectedProtocol)
        assertFalse(fragment.pref("key_protocol_udp").isChecked)

        // WireGuard needs consent: cancel keeps TCP, proceed switches and hides the port settings.
        fragment.pref("key_protocol_wireguard").performClick()
        // With the negative button, the protocol must stay TCP and the WireGuard option must fall
        // back to unchecked.
        answer(R.string.title_heads_up, DialogInterface.BUTTON_NEGATIVE)
        assertEquals("TCP", state.protocol)
        assertFalse(fragment.pref("key_protocol_wireguard").isChecked)
        fragment.pref("key_protocol_wireguard").performClick()
        answer(R.string.title_heads_up, DialogInterface.BUTTON_POSITIVE)
        assertEquals("WireGuard", state.protocol)
        assertFalse(fragment.findPreference<androidx.preference.Preference>("key_multiport_category")!!.isVisible)
    }
}
