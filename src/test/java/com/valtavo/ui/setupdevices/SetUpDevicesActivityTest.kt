package com.valtavo.ui.setupdevices

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.SignInSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubhost.HostTestRunner

/** Set up other devices, as the drawer and the notifications open it: the backend's list, a tap opens the page. */
@RunWith(HostTestRunner::class)
class SetUpDevicesActivityTest {

    @Test
    fun listsTheDevicesAndOpensOne() {
        SignInSteps.signIn("cara@globex.test", "cara-pass-3")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SetUpDevicesActivity::class.java, Intent(app, SetUpDevicesActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.other_devices_list)
        val end = System.currentTimeMillis() + 20_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertEquals(3, list.adapter!!.itemCount)
        val adapter = list.adapter!!
        val linux = (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }.first { row -> row.findViewsWithText("Linux") }
        linux.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertTrue(opened.toString(), opened.toUri(0).contains("setup/linux"))
    }

    private fun android.view.View.findViewsWithText(text: String): Boolean {
        val found = ArrayList<android.view.View>()
        findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        return found.isNotEmpty()
    }
}
