/*
 * Builds the refer-a-friend screen, makes its view model the base activity's session and marks the
 * state ready once the buttons are wired. Sharing joins the title, the message and the user's
 * referral link into one text and hands it to the system chooser as plain text.
 */
package com.valtavo.ui.referafriend

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ui.ActionClickListener
import base.BaseActivity
import com.valtavo.android.pureb2b.R

/**
 * Shares the user's referral link; the terms link opens the referral terms.
 */
class ReferAFriendActivity : BaseActivity() {

    val viewModel: ReferAFriendViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager = viewModel
        setContentView(R.layout.activity_refer_a_friend)
        findViewById<View>(R.id.refer_a_friend_terms).setOnClickListener(ActionClickListener(5, this))
        findViewById<View>(R.id.refer_a_friend_share).setOnClickListener { shareReferralLink() }
        // The state moves from idle to ready only after both click listeners are set.
        viewModel.handle(ReferAFriendState.ReferAFriendReady.INSTANCE)
    }

    private fun shareReferralLink() {
        // The three parts are joined with no separator; with no referral link the text simply ends
        // with the message.
        val shareBody = getString(R.string.referral_deeplink_title) +
            getString(R.string.referral_deeplink_msg) +
            viewModel.referralLink
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        sharingIntent.type = "text/plain"
        // A null title leaves the chooser with its default heading.
        startActivity(Intent.createChooser(sharingIntent, null))
    }
}
