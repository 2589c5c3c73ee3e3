package com.valtavo.ui.settings.ui.advanced.splittunneling

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent
import com.valtavo.android.pureb2b.R
import dagger.hilt.internal.GeneratedComponentManagerHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubhost.HostTestRunner

/** Split tunnelling as the settings and the notifications open it: pick a mode, add an app to it. */
@RunWith(HostTestRunner::class)
class SplitTunnelingActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun install(pkg: String, label: String, uid: Int) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            requestedPermissions = arrayOf(Manifest.permission.INTERNET)
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; this.uid = uid }
        })
        val main = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** The row of the app, as the list binds it. */
    private fun row(list: RecyclerView, label: String): View? {
        val adapter = list.adapter!!
        for (position in 0 until adapter.itemCount) {
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            if (holder.itemView.findViewById<TextView>(R.id.txt_name)?.text == label) return holder.itemView
        }
        return null
    }

    @Test
    fun addsAnAppToTheAllowedList() {
        install("org.example.mail", "Mail", 10101)
        install("org.example.browser", "Browser", 10102)
        val activity = Robolectric.buildActivity(SplitTunnelingActivity::class.java, Intent(app, SplitTunnelingActivity::class.java)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.split_tunneling_nav_host_fragment) as NavHostFragment
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        view.findViewById<View>(R.id.split_tunneling_allowed).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val list = view.findViewById<RecyclerView>(R.id.split_tunneling_apps)
        row(list, "Mail")!!.findViewById<View>(R.id.btn_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val storage = ((app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent).getApplicationState()
        assertEquals("split_tunnel_allowed_apps", storage.region)
        assertEquals(listOf("Mail"), storage.allApps.map { it.label })
    }
}
