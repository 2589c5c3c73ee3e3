package com.valtavo.ui.referafriend

import android.content.Intent
import android.view.View
import app.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import com.valtavo.android.pureb2b.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubhost.HostTestRunner

/** Refer a friend, as the account screen's share row opens it: share sends the referral text. */
@RunWith(HostTestRunner::class)
class ReferAFriendActivityTest {

    @Test
    fun sharesTheReferralText() {
        val app = RuntimeEnvironment.getApplication()
        ((app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent).getUserManager().storage.setString("registered_user",
            "{\"uuid\":\"u-1\",\"method\":\"password\",\"status\":\"active\",\"entity\":\"team\"," +
                "\"profileData\":{\"status\":\"active\",\"referral_deeplink\":\"https://app.vendor.example/r/u-1\"}}")
        val activity = Robolectric.buildActivity(ReferAFriendActivity::class.java, Intent(app, ReferAFriendActivity::class.java)).setup().get()
        assertEquals(ReferAFriendState.ReferAFriendReady.INSTANCE, activity.viewModel.state.value)
        activity.findViewById<View>(R.id.refer_a_friend_share).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith(activity.getString(R.string.referral_deeplink_title)) && text.endsWith("https://app.vendor.example/r/u-1"))
    }
}
