/*
 * Checks in Robolectric that a grace-period account sees the dashboard's bell, and that tapping it
 * opens the notification activity holding the notification centre fragment. It then checks how the
 * activity handles results set on its view model's notificationResults. An open-screen action
 * starts the screen it names, and a dismiss action goes back to the dashboard.
 */
package com.valtavo.ui.notifications

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.notifications.NotificationCenterFragment
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.SignInSteps
import com.valtavo.ui.dashboard.DashboardAction
import com.valtavo.ui.dashboard.DashboardActivity
import com.valtavo.ui.setupdevices.SetUpDevicesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubhost.Accounts
import stubhost.HostTestRunner

/** The notification centre as the dashboard's bell opens it, and where its results lead. */
@RunWith(HostTestRunner::class)
class NotificationActivityTest {

    @Test
    fun showsTheCentreAndFollowsItsResults() {
        // In a grace period the dashboard shows the bell; the user taps it.
        Accounts.get().setGracePeriod("cara@globex.test", "northwind")
        SignInSteps.signedIn()
        val bell = SignInSteps.dashboard().binding.contentBinding.image
        assertEquals(View.VISIBLE, bell.visibility)
        bell.performClick()
        val activity = SignInSteps.next<NotificationActivity>(bell.context as Activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is NotificationCenterFragment)

        // Results reach the activity through this shared view model; it reacts as the value is
        // set, so the started activity can be read without idling the looper.
        val results = ViewModelProvider(activity)[NotificationViewModel::class.java].notificationResults
        results.value = DashboardAction.OpenScreen("setup-devices")
        assertEquals(SetUpDevicesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        results.value = DashboardAction.DismissAction.instance
        val dashboard = shadowOf(activity).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, dashboard.component!!.className)
        assertEquals("Notification", dashboard.getStringExtra("key_quick_vpn_connect"))
        // Dismiss returns to the dashboard with the Notification quick-connect extra and
        // FLAG_ACTIVITY_CLEAR_TOP, so a running dashboard is reused and the activities above it
        // are closed.
        assertTrue(dashboard.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }
}
