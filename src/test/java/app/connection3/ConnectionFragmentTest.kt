/*
 * Drives the home fragment of a started dashboard activity through two switch-location requests
 * and identifies each resulting dialog by its title. The first request targets a copy of the
 * location already recorded as connected and expects the oops title. The second targets a
 * different location and expects the confirmation title, with a remember view in its layout.
 */
package app.connection3

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.analytics.Screen
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.ui.dashboard.DashboardActivity
import com.valtavo.ui.dashboard.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubhost.HostTestRunner

/** The home's switch-location dialogs (ConnectionFragment): the location in use is refused, another one is confirmed first. */
@RunWith(HostTestRunner::class)
class ConnectionFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs pending main-looper work so the dialog is shown, then reads appcompat's alertTitle
     * view. The cast fails if the latest dialog is not an appcompat AlertDialog, and a missing
     * title view yields the text "null".
     */
    private fun title(): String {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString()
    }

    @Test
    fun switchingToTheConnectedLocationIsRefusedAndAnotherAsksFirst() {
        val activity = Robolectric.buildActivity(DashboardActivity::class.java, Intent(app, DashboardActivity::class.java)).setup().get()
        // Idling lets the navigation host attach HomeFragment before it is looked up by the host's
        // id.
        shadowOf(Looper.getMainLooper()).idle()
        val home = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as HomeFragment
        val model = home.homeViewModel
        val germany = AtomDataManager.Location(name = "Germany", code = "DE")
        // The refused request is judged against this connected location held by the view model.
        model.recentConnection.connectedLocation = germany

        // A copy is a separate instance, so the refusal must come from comparing values rather
        // than references.
        home.handleConnectionState(ConnectionState.SwitchRequest.SwitchLocationState(ItemType.Location, germany.copy(), Screen.Dashboard), model, false)
        assertEquals(app.getString(R.string.title_oops), title())

        val japan = AtomDataManager.Location(name = "Japan", code = "JP")
        home.handleConnectionState(ConnectionState.SwitchRequest.SwitchLocationState(ItemType.Location, japan, Screen.Dashboard), model, false)
        assertEquals(app.getString(R.string.title_pop_up_coc), title())
        // Only the confirmation dialog is expected to carry the remember view.
        assertNotNull((ShadowDialog.getLatestDialog() as AlertDialog).findViewById(R.id.remember))
    }
}
