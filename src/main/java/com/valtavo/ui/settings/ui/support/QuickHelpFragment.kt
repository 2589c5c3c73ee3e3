/*
 * Hosts the support area: it inflates a layout with a toolbar, makes that toolbar the activity's
 * action bar, and loads SupportPreferencesFragment into the child container. It also keeps the
 * toolbar title in step with the screen being shown. Child screens post SupportAction events to
 * the activity-scoped QuickHelpViewModel. This fragment observes those events and maps each one to
 * a title. The observer is registered before the child list is added, so the first event from the
 * child is picked up.
 */
package com.valtavo.ui.settings.ui.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.valtavo.android.pureb2b.R
import androidx.databinding.DataBindingUtil
import app.ui.binding.ToolbarBaseBinding
import kotlinx.coroutines.launch
import ui.HiltBindingFragment
import app.util.AppUtils.Companion.replaceFragmentInContainer

/**
 * A simple [Fragment] subclass.
 */
class QuickHelpFragment : HiltBindingFragment<ToolbarBaseBinding>(QuickHelpBindingInflater) {

    /**
     * Scoped to the activity, so this is the same instance that SupportPreferencesFragment and
     * other child screens post their actions to.
     */
    private val viewModel: QuickHelpViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed
            // and a recreated view does not register a duplicate.
            viewModel.actions.observe(viewLifecycleOwner) { action ->
                when (action) {
                    is SupportAction.SupportActionRetry -> {
                        binding?.toolbar?.title =
                            getString(R.string.troubleshoot)
                    }
                    is SupportAction.SupportActionTroubleshoot -> {
                        binding?.toolbar?.title =
                            action.reason.title
                    }
                    is SupportAction.SupportActionClose -> {
                        binding?.toolbar?.title =
                            getString(R.string.troubleshoot_error)
                    }
                    is SupportAction.SupportActionSubmit -> {
                        binding?.toolbar?.title =
                            getString(R.string.title_support_settings)
                    }
                    is SupportAction.SupportActionNone -> {
                        binding?.toolbar?.title =
                            getString(R.string.community_support)
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
            // This is a default title; the observer replaces it whenever the view model delivers
            // an action.
            binding?.toolbar?.title = getString(R.string.title_support_settings)
            (activity as AppCompatActivity).apply {
                setSupportActionBar(binding?.toolbar)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
            binding?.toolbar?.setNavigationOnClickListener {
                // The up arrow uses the activity's normal back handling, so it leaves the current
                // child screen the same way the system back does.
                requireActivity().onBackPressed()
            }
            replaceFragmentInContainer(R.id.childListFragment, SupportPreferencesFragment(), false)
        }
    }

    // region [Private]

    private object QuickHelpBindingInflater :
        (LayoutInflater, ViewGroup?, Boolean) -> ToolbarBaseBinding {
        override fun invoke(
            inflater: LayoutInflater,
            container: ViewGroup?,
            attachToParent: Boolean
        ): ToolbarBaseBinding {
            // This inflates fragment_quick_help and returns it as a ToolbarBaseBinding, which the
            // base class uses as the binding.
            return DataBindingUtil.inflate(inflater, R.layout.fragment_quick_help, container, attachToParent)
        }
    }

    // endregion
}
