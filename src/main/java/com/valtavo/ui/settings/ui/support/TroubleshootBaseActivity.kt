/*
 * Picks the support screen from the "screen" intent extra. That is either the troubleshoot
 * fragment, the troubleshoot action fragment for a parcelled DislikeReason, or quick help. It does
 * this only on first creation.
 */
package com.valtavo.ui.settings.ui.support

import app.support.ui.TroubleshootActionFragment
import ui.HiltBaseActivity
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.valtavo.android.pureb2b.R
import com.valtavo.core.model.DislikeReason
import app.ui.binding.RootLayoutBindingBase
import app.troubleshoot.TroubleshootFragment2
import app.util.AppUtils.Companion.replaceFragmentInActivity

class TroubleshootBaseActivity : HiltBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and then set as the content view.
        val binding =
            DataBindingUtil.inflate<RootLayoutBindingBase>(layoutInflater, R.layout.activity_troubleshoot_base, null, false)
        setContentView(binding.root)
        // A recreated screen keeps the fragments the system restored.
        if (savedInstanceState != null) return
        val intent = intent
        // Any other value, or a missing "screen" extra, falls through to QuickHelpFragment.
        if (intent.getStringExtra("screen") == "troubleshoot") {
            replaceFragmentInActivity(TroubleshootFragment2(true), false)
        } else if (intent.getStringExtra("screen") == "troubleshoot-action") {
            val reason = intent.getParcelableExtra<DislikeReason>("reason")
            // A troubleshoot-action request that has no reason leaves the container empty.
            if (reason != null) replaceFragmentInActivity(TroubleshootActionFragment(reason, true), false)
        } else {
            replaceFragmentInActivity(QuickHelpFragment(), false)
        }
    }
}
