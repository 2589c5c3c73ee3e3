/*
 * Shows the user consent screen by placing a UserConsentFragment in its container, and hands its
 * view model to sessionManager on resume.
 */
package com.valtavo.ui.permissions.userconsent

import android.os.Bundle
import androidx.activity.viewModels
import com.valtavo.android.pureb2b.R
import app.ui.consent.ConsentBaseActivity

class UserConsentActivity : ConsentBaseActivity() {
    private val viewModel: UserConsentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_consent)

        // On recreation the fragment manager restores the existing fragment, so adding only on
        // first creation avoids a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, UserConsentFragment(), "userConsentFragment")
                .commit()
        }
    }

    override fun onResume() {
        sessionManager = viewModel
        super.onResume()
    }
}
