package com.valtavo.ui.troubleshoot

import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import base.BaseActivity
import com.valtavo.android.pureb2b.R

/**
 * Shows the troubleshoot guide for the "error" and "utc" extras it was started with; the guide's
 * type is added here as "data".
 */
class TroubleshootActivity : BaseActivity() {

    val viewModel: TroubleshootViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager = viewModel
        setContentView(R.layout.activity_fragment_host)
        if (savedInstanceState == null) {
            val args = Bundle(intent.extras ?: Bundle())
            args.putParcelable("data", viewModel.troubleshootResult())
            val host = NavHostFragment.create(R.navigation.troubleshoot_nav_graph, args)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, host)
                .setPrimaryNavigationFragment(host)
                .commit()
        }
    }
}
