/*
 * Checks the support screen's troubleshoot flow: the listed reasons, the slow-speed reason's way
 * back to the dashboard, a picked reason surviving recreation, and the error-code picker leading
 * to the guide for the chosen code. reasons registers a user, builds the support activity and taps
 * its troubleshoot preference. It then returns the activity with the reasons list of the fragment
 * that now fills the same container. Each step idles the main looper so fragment transactions land
 * before the next lookup.
 */
package com.valtavo.ui.settings.ui.support

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.support.ui.TroubleshootActionFragment
import app.troubleshoot.TroubleshootFragment2
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.SignInSteps
import com.valtavo.core.model.Error
import com.valtavo.ui.dashboard.DashboardActivity
import com.valtavo.ui.troubleshoot.TroubleshootActivity
import errors.ErrorCodeDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubhost.HostTestRunner

/** Support -> troubleshoot: the reasons of dislike_reasons.json; the app-errors reason opens the picker of errors.json's codes. */
@RunWith(HostTestRunner::class)
class TroubleshootReasonsTest {

    @After
    fun releaseWorkManager() = SignInSteps.releaseWorkManager()

    /** Support -> Troubleshoot: the screen and its list of reasons. */
    private fun reasons(): Pair<TroubleshootBaseActivity, RecyclerView> {
        // The troubleshoot entry is there for a registered user only.
        SignInSteps.register("cara@globex.test", "cara-pass-3", "globex")
        val activity = Robolectric.buildActivity(TroubleshootBaseActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val fragments = activity.supportFragmentManager
        (fragments.findFragmentById(R.id.childListFragment) as SupportPreferencesFragment)
            .findPreference<Preference>("preference_troubleshoot")!!.performClick()
        ShadowLooper.idleMainLooper()
        // The troubleshoot fragment takes over the childListFragment container the preference
        // fragment held, so the same id now finds TroubleshootFragment2.
        return activity to (fragments.findFragmentById(R.id.childListFragment) as TroubleshootFragment2)
            .requireView().findViewById(R.id.rv_trouble_list)
    }

    @Test
    fun slowSpeedsSwitchServerGoesBackHome() {
        val (activity, list) = reasons()
        // Position 0 is "Slow speed", by the title order asserted in the last test.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.btnChangeServer).performClick()
        // The next recorded intent must target the dashboard.
        assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** A rotation recreates the troubleshoot screen with the reason picked from its list. */
    @Test
    fun aPickedReasonOutlivesRecreation() {
        // With the screen extra the activity opens straight on the troubleshoot list, so
        // rv_trouble_list is on screen without a tap on the preference.
        val intent = Intent(RuntimeEnvironment.getApplication(), TroubleshootBaseActivity::class.java).putExtra("screen", "troubleshoot")
        val controller = Robolectric.buildActivity(TroubleshootBaseActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        controller.get().findViewById<RecyclerView>(R.id.rv_trouble_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // recreate destroys and rebuilds the activity the way a configuration change does,
        // restoring the fragment back stack from saved state.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        val fragments = controller.get().supportFragmentManager
        // One back-stack entry: picking a reason pushed the action fragment over the list, and
        // recreation kept it.
        assertEquals(1, fragments.backStackEntryCount)
        assertTrue(fragments.findFragmentById(R.id.troubleshootBaseContainer) is TroubleshootActionFragment)
        // Back shows the list again, still with its own toolbar.
        fragments.popBackStackImmediate()
        // After the pop the container holds the list fragment again; the cast throws if it holds
        // anything else.
        val list = fragments.findFragmentById(R.id.troubleshootBaseContainer) as TroubleshootFragment2
        assertTrue(list.requireView().findViewById<View>(R.id.app_bar_layout).isShown)
    }

    @Test
    fun reasonsListedAndAppErrorsOpenThePickedCodesGuide() {
        val (activity, list) = reasons()
        val fragments = activity.supportFragmentManager
        val adapter = list.adapter!!
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, position) }.itemView
        }
        val titles = rows.map { it.findViewById<TextView>(R.id.titleText).text.toString() }
        // The order matters because the other tests tap position 0 expecting "Slow speed".
        assertEquals(listOf("Slow speed", "Connection drops", "Cannot connect", "Something else", "App error codes"), titles)
        // Each row shows its arrow into the reason.
        assertTrue(rows.all { it.findViewById<ImageView>(R.id.nextImage).drawable != null })

        // The row is found by its title, so this step does not rely on its position.
        rows[titles.indexOf("App error codes")].performClick()
        ShadowLooper.idleMainLooper()
        // The error-code screen replaces the fragment in the childListFragment container too.
        val codes = fragments.findFragmentById(R.id.childListFragment) as ErrorCodeDialogFragment
        codes.requireView().findViewById<View>(R.id.textErrorCode).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val picker = dialog.findViewById<NumberPicker>(R.id.numberPicker)!!
        // The picker shows the codes sorted as text; the pick opens the guide of the code shown.
        picker.value = picker.displayedValues.indexOf("5059")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // generateSequence stops at the first null, draining every recorded start, so the guide
        // need not be the first intent.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        val guide = started.first { it.component?.className == TroubleshootActivity::class.java.name }
        // The generic getParcelableExtra is deprecated on newer API levels, and the annotation
        // silences that warning for this call.
        @Suppress("DEPRECATION")
        assertEquals(5059, (guide.getParcelableExtra<Error>("error"))!!.errorCode)
    }
}
