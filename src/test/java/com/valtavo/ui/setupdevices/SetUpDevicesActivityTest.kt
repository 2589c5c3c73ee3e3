package com.valtavo.ui.setupdevices

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.SignInSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubhost.HostTestRunner

/** Job 14: set up other devices, as the dashboard opens it for its link: the backend's list, a tap opens the device's page. */
@RunWith(HostTestRunner::class)
class SetUpDevicesActivityTest {

    @Test
    fun listsTheDevicesAndOpensOne() {
        SignInSteps.signedIn()
        val activity = SignInSteps.link<SetUpDevicesActivity>("pureb2b://purelinks/OPEN-SCREEN/setup-devices")
        val list = activity.findViewById<RecyclerView>(R.id.other_devices_list)
        SignInSteps.waitUntil("the devices") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        val rows = ArrayList<View>()
        list.findViewsWithText(rows, "Linux", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(3, list.childCount)
        // The device's icon, decoded from the backend's list, beside its name at an icon's size.
        val icon = (list.findContainingItemView(rows.single()) as ViewGroup).getChildAt(0) as ImageView
        SignInSteps.waitUntil("the icon") { icon.drawable != null }
        assertTrue(icon.width in 1..list.width / 4)
        list.findContainingItemView(rows.single())!!.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertTrue(opened.toString(), opened.toUri(0).contains("setup/linux"))
    }
}
