/*
 * Exercises the split tunnelling screen along the real path a user takes, with two fake launcher
 * apps installed in Robolectric's package manager. install registers a package that requests and
 * holds the internet permission and gives it a launcher activity. open installs both apps, walks
 * from the drawer to Settings, moves the pager to its second tab, taps the split tunnelling
 * preference and returns the screen opened next. screen pulls the current destination's view out
 * of the nav host, and row binds adapter rows one by one to find the one showing a given label.
 * One test adds an app to the allowed list and checks the stored state; the other filters the
 * search list by typed text.
 */
package com.valtavo.ui.settings.ui.advanced.splittunneling

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.di.AppComponent
import app.settings.advanced.AdvancedSettingsFragment
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.SignInSteps
import com.valtavo.ui.settings.SettingsActivity
import dagger.hilt.internal.GeneratedComponentManagerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubhost.HostTestRunner

/** Split tunnelling as the drawer's settings open it: pick a mode, add an app to it, search the apps. */
@RunWith(HostTestRunner::class)
class SplitTunnelingActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun install(pkg: String, label: String, uid: Int) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            requestedPermissions = arrayOf(Manifest.permission.INTERNET)
            // The two arrays run in parallel: the flag at index 0 marks the permission at index 0
            // as granted.
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
            // nonLocalizedLabel supplies the name the row shows without a string resource; each
            // call passes its own uid, 10101 and 10102 in open.
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; this.uid = uid }
        })
        val main = ComponentName(pkg, "$pkg.Main")
        // An activity with an ACTION_MAIN filter in CATEGORY_LAUNCHER is what makes a package show
        // up in launcher queries.
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** The row of the app, as the list binds it. */
    private fun row(list: RecyclerView, label: String): View? {
        val adapter = list.adapter!!
        for (position in 0 until adapter.itemCount) {
            // Each position gets a fresh holder bound directly, so the search does not depend on
            // which rows the RecyclerView has laid out.
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            // Returns the first row whose txt_name equals the label; rows without that view fail
            // the comparison through the safe call.
            if (holder.itemView.findViewById<TextView>(R.id.txt_name)?.text == label) return holder.itemView
        }
        // null means no bound row carries the label, which searchFindsAnApp uses to prove a row
        // was filtered out.
        return null
    }

    /** Drawer → Settings → the Advanced tab's split tunnelling row, as the user taps them. */
    private fun open(): SplitTunnelingActivity {
        install("org.example.mail", "Mail", 10101)
        install("org.example.browser", "Browser", 10102)
        val settings = SignInSteps.openFromDrawer<SettingsActivity>(app.getString(R.string.settings))
        (settings.binding.viewSecond as ViewPager).currentItem = 1
        // Pager index 1 is the second tab; idling lets its fragments attach, and first() throws
        // below if no AdvancedSettingsFragment is attached.
        shadowOf(Looper.getMainLooper()).idle()
        settings.supportFragmentManager.fragments.filterIsInstance<AdvancedSettingsFragment>().first()
            .findPreference<Preference>("preference_split_tunneling")!!.performClick()
        // The declared return type of open makes next produce a SplitTunnelingActivity.
        return SignInSteps.next(settings)
    }

    /**
     * The screen's views belong to the nav host's primary navigation fragment, not to the
     * activity's own fragments; the !! fails when no destination is active.
     */
    private fun screen(activity: SplitTunnelingActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.split_tunneling_nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!.requireView()

    @Test
    fun addsAnAppToTheAllowedList() {
        val view = screen(open())
        // Picking the allowed mode and idling brings up that mode's app list before it is read.
        view.findViewById<View>(R.id.split_tunneling_allowed).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val list = view.findViewById<RecyclerView>(R.id.split_tunneling_apps)
        row(list, "Mail")!!.findViewById<View>(R.id.btn_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Reads the application state straight from the Hilt component, so the check covers what
        // was stored, not only what the screen shows.
        val storage = ((app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent).getApplicationState()
        assertEquals("split_tunnel_allowed_apps", storage.splitTunnelStatus)
        assertEquals(listOf("Mail"), storage.allowedApps.map { it.label })
    }

    @Test
    fun searchFindsAnApp() {
        val activity = open()
        assertEquals(app.getString(R.string.split_tunneling), activity.supportActionBar!!.title)
        activity.findViewById<View>(R.id.split_tunneling_search_icon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Opening search hides the action bar whose title was just checked.
        assertFalse(activity.supportActionBar!!.isShowing)
        val list = screen(activity).findViewById<RecyclerView>(R.id.search_recycler_view)
        // Waits until the Browser row binds, so the list has loaded before any text is typed.
        SignInSteps.waitUntil("the apps") { row(list, "Browser") != null }
        val field = activity.findViewById<EditText>(R.id.edit_text_search)
        assertTrue(field.isShown)
        // "mai" must find "Mail", so matching ignores case; both checks run right after setText,
        // so the filter has to apply without idling the looper.
        field.setText("mai")
        assertNotNull(row(list, "Mail"))
        assertNull(row(list, "Browser"))
    }
}
