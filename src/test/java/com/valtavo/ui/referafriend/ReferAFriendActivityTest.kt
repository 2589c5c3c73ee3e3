/*
 * Opens the refer-a-friend screen through its deep link for a signed-in user and checks that Share
 * starts a chooser. The chooser wraps an ACTION_SEND intent whose text carries a REFER link.
 */
package com.valtavo.ui.referafriend

import android.content.Intent
import android.view.View
import com.valtavo.android.pureb2b.R
import com.valtavo.core.data.SignInSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubhost.HostTestRunner

/** Job 14: refer a friend, as the dashboard opens it for its link: Share sends the signed-in user's referral link. */
@RunWith(HostTestRunner::class)
class ReferAFriendActivityTest {

    @Test
    fun sharesTheUsersLink() {
        SignInSteps.signedIn()
        val activity = SignInSteps.link<ReferAFriendActivity>("pureb2b://purelinks/OPEN-SCREEN/refer-a-friend")
        activity.findViewById<View>(R.id.refer_a_friend_share).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        // The part after REFER/ differs per user, so the pattern only requires a run of non-space
        // characters; the text is passed as the failure message.
        assertTrue(text, text.matches(Regex("Try the VPN for free\\. Use my link: pureb2b://purelinks/REFER/\\S+")))
    }
}
