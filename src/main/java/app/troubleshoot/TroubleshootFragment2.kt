/*
 * Shows a list of troubleshooting reasons from the activity-scoped QuickHelpViewModel and opens a
 * follow-up screen when one is tapped. The is_embedded argument picks the mode: embedded shows its
 * own toolbar with back navigation and pushes TroubleshootActionFragment into
 * troubleshootBaseContainer, while the other mode hides the app bar, reports the tap to the view
 * model and swaps the next screen into childListFragment. Every swap is added to the back stack,
 * so back returns to this list.
 */
package app.troubleshoot

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.support.ui.ViewBindingHiltFragment
import app.ui.binding.TroubleListBindingBase
import androidx.databinding.DataBindingUtil
import errors.ErrorCodeDialogFragment
import app.support.ui.TroubleshootActionFragment
import app.troubleshoot.adapter.TroubleListAdapter
import app.util.AppUtils
import app.util.setVisibleOrGoneExt
import com.valtavo.android.pureb2b.R
import com.valtavo.ui.settings.ui.support.QuickHelpViewModel
import com.valtavo.ui.settings.ui.support.SupportAction
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TroubleshootFragment2() : ViewBindingHiltFragment<TroubleListBindingBase>({ inflater, parent, attach ->
    DataBindingUtil.inflate(inflater, R.layout.troubleshoot_list_fragment, parent, attach)
}) {
    /** Kept in the arguments, so the instance the system recreates from saved state has it too. */
    constructor(isEmbedded: Boolean) : this() {
        arguments = bundleOf("is_embedded" to isEmbedded)
    }

    // A fragment built with the no-argument constructor has no arguments, so null == true yields
    // false and it runs in the non-embedded mode.
    private val isEmbedded get() = arguments?.getBoolean("is_embedded") == true

    private val quickHelpViewModel by activityViewModels<QuickHelpViewModel>()

    private lateinit var troubleListAdapter: TroubleListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(isEmbedded){
            binding?.appBarLayout?.setVisibleOrGoneExt(true)
            binding?.toolbar?.title = getString(R.string.troubleshoot)
            (activity as AppCompatActivity).setSupportActionBar(binding?.toolbar)
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            binding?.toolbar?.setNavigationOnClickListener {
                   // Going through the dispatcher lets registered back callbacks and the fragment
                   // back stack handle the tap, like the system back button.
                   requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }else{
            binding?.appBarLayout?.setVisibleOrGoneExt(false)
        }

        // isEmbedded is read again on each tap, and the adapter gets the reason list as it is at
        // this moment.
        troubleListAdapter = TroubleListAdapter(quickHelpViewModel.dislikeReasons) { reason ->
            if(isEmbedded){
                AppUtils.replaceFragmentInContainer(
                    this,
                    id = R.id.troubleshootBaseContainer,
                    TroubleshootActionFragment(reason, true),
                    addToBackStack = true
                )
            }else{
                // The error screen path sends only the close event and records no selected reason,
                // unlike the branch below.
                if(reason.action == "show_app_errors"){
                    quickHelpViewModel.onScreenEvent(SupportAction.SupportActionClose.INSTANCE)
                    AppUtils.replaceFragmentInContainer(
                        this,
                        id = R.id.childListFragment,
                        ErrorCodeDialogFragment(),
                        addToBackStack = true
                    )
                }else{
                    quickHelpViewModel.onScreenEvent(SupportAction.SupportActionTroubleshoot(reason))

                    // The event and the selected slug are both recorded before the fragment swap,
                    // so the view model already holds the choice when the action screen starts.
                    quickHelpViewModel.troubleshootReasonSelected(reason.slug)
                    AppUtils.replaceFragmentInContainer(
                        this,
                        id = R.id.childListFragment,
                        TroubleshootActionFragment(reason, false),
                        addToBackStack = true
                    )
                }

            }
        }

        with(binding?.rvTroubleList) {
            this?.isNestedScrollingEnabled = false
            this?.layoutManager = LinearLayoutManager(requireContext())
            this?.addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            )
            this?.adapter = troubleListAdapter
        }

        // Runs on every view creation, including when the list comes back from the back stack and
        // its view is rebuilt.
        quickHelpViewModel.onScreenEvent(SupportAction.SupportActionRetry.INSTANCE)


    }
}
