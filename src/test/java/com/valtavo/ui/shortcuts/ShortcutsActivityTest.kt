/*
 * Walks the shortcut screen from the address step through the location picker to the naming
 * dialog. The current destination is read again through a lambda over the nav host's child
 * fragment manager, because navigation replaces it. Each step waits with SignInSteps.waitUntil
 * instead of asserting at once. Text that is not an address is refused, one without a scheme is
 * accepted, and saving finishes the activity with result code 1002.
 */
package com.valtavo.ui.shortcuts

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.SignInSteps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubhost.HostTestRunner

/** A shortcut for a typed address (checked first), bound to a picked location, saved; the screen returns 1002. */
@RunWith(HostTestRunner::class)
class ShortcutsActivityTest {

    @Test
    fun savesAShortcutForATypedAddress() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ShortcutsActivity::class.java, Intent(app, ShortcutsActivity::class.java)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.channels_nav_host_fragment) as NavHostFragment
        // A lambda, not a value: after navigation the primary fragment changes, and a captured
        // fragment would no longer be the one shown.
        val current = { host.childFragmentManager.primaryNavigationFragment }
        val input = current()!!.requireView().findViewById<EditText>(R.id.url_input)
        val save = current()!!.requireView().findViewById<View>(R.id.btn_shortcut)
        // Text that is no web address is refused on the spot.
        input.setText("not an address")
        // Waits for the save button to show before clicking it.
        SignInSteps.waitUntil("the save button") { save.visibility == View.VISIBLE }
        save.performClick()
        // The refusal shows as the field's error text, compared with the input_valid_url string.
        SignInSteps.waitUntil("the refusal") { input.error == activity.getString(R.string.input_valid_url) }
        // An address without a scheme is read as https and taken.
        input.setText("news.example.org")
        save.performClick()
        SignInSteps.waitUntil("the location picker") { current() is AddLocationFragment }

        val list = current()!!.requireView().findViewById<RecyclerView>(R.id.locations_recycle_view)
        SignInSteps.waitUntil("the locations") { (list.adapter?.itemCount ?: 0) > 0 }
        // Measuring with unspecified specs, then laying out at a fixed size, creates the row
        // children, so getChildAt(0) is the first location row.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        list.getChildAt(0).performClick()
        // getLatestDialog may still be null until the dialog appears, hence the safe call and the
        // wait on isShowing.
        SignInSteps.waitUntil("the confirm dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.shortcut_name)?.setText("News")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        SignInSteps.waitUntil("the saved shortcut") { activity.isFinishing }
        // Finishing with 1002 is the result the screen sets after a save.
        assertEquals(1002, shadowOf(activity).resultCode)
    }
}
