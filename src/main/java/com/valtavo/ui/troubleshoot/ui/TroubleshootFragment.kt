/*
 * Chooses which troubleshooting guide to show after a failed connection and binds it to the
 * layout. onCreateView reads the error, result and connection event from the arguments. It picks a
 * guide by server error code first and by troubleshoot result otherwise, stores it in the view
 * model's stateLiveData and logs a completion event. It then observes stateLiveData to update the
 * binding, and sends errorLiveData to FragmentObserver. The view model supplies the Context for
 * strings and is also the target of every click listener, so the guide's buttons route back to it.
 */
package com.valtavo.ui.troubleshoot.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.dashboard.home.RatingAndItemClickListener
import app.ui.FragmentObserver
import clickactions.AccountRowClickListener
import com.valtavo.android.pureb2b.R
import app.ui.binding.ActionItemBindingBase
import com.valtavo.core.model.Error
import com.valtavo.ui.troubleshoot.TroubleshootResult
import analytics2.AppEvent.CompleteTroubleshootEvent
import analytics2.AppEvent.UnableToConnectEvent
import troubleshoot.BaseViewBindingFragment
import troubleshoot.TroubleShootGuide
import troubleshoot.TroubleshootActionClickListener
import troubleshoot.TroubleshootSwitchLogoutClickListener

class TroubleshootFragment : BaseViewBindingFragment<ActionItemBindingBase>({ inflater, container, attach ->
    DataBindingUtil.inflate(inflater, R.layout.troubleshoot_fragment, container, attach)
}) {

    val viewModel: TroubleShootFragmentViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attach set to false because the root is returned from this method, and the
        // framework adds it to container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.troubleshoot_fragment,
            container,
            false
        )

        // Callers must pass "error" and "data", because a missing value would cast null to a
        // non-null type and throw. Only "utc" is optional and becomes null when absent.
        val error = arguments?.get("error") as Error
        val troubleshootResult = arguments?.get("data") as TroubleshootResult
        val utc: UnableToConnectEvent? = arguments?.get("utc") as UnableToConnectEvent?

        val context = viewModel.context
        // Some server error codes take precedence over the troubleshoot type
        val data = when (error.errorCode) {
            // Error code 5059 shows the talk-to-support guide whatever the troubleshoot result is.
            5059 ->{
                TroubleShootGuide(
                    context.getString(R.string.title_talk_to_support),
                    context.getString(R.string.des_talk_to_support),
                    context.getString(R.string.txt_contact_support),
                    "expired",
                    "",
                    false,
                    TroubleshootActionClickListener(viewModel, utc, 2),
                    null
                )
            }
            // Error code 5060 reuses the account-disabled guide, the same one that
            // TroubleshootResultFour produces.
            5060 -> {
                viewModel.buildAccountDisabledState(utc)
            }
            else -> {
                // Reached only when the code is neither 5059 nor 5060. Singleton results are
                // matched by equality, while TroubleshootResultThree is matched by type with is.
                when (troubleshootResult) {
                    TroubleshootResult.TroubleshootResultOne.INSTANCE -> {
                        TroubleShootGuide(
                            context.getString(R.string.title_invalid_credentials),
                            context.getString(R.string.msg_invalid_credentials),
                            context.getString(R.string.txt_logout),
                            "invalid",
                            "",
                            false,
                            TroubleshootSwitchLogoutClickListener(
                                viewModel,
                                utc,
                                1
                            ),
                            null
                        )
                    }
                    TroubleshootResult.TroubleshootResultTwo.INSTANCE -> {
                        TroubleShootGuide(
                            context.getString(R.string.title_enable_auto_protocol),
                            context.getString(R.string.msg_enable_auto_protocol),
                            context.getString(R.string.txt_chg_protocol),
                            "switch",
                            "",
                            false,
                            AccountRowClickListener(viewModel, 6, utc),
                            null
                        )
                    }
                    is TroubleshootResult.TroubleshootResultThree -> {
                        // This is the only guide here with a second action: it enables the support
                        // text and gives it its own listener, built with error.url.
                        TroubleShootGuide(
                            context.getString(R.string.title_try_location),
                            context.getString(R.string.msg_try_location),
                            context.getString(R.string.txt_chg_location),
                            "switch",
                            context.getString(R.string.txt_contact_support),
                            true,
                            TroubleshootSwitchLogoutClickListener(
                                viewModel,
                                utc,
                                0
                            ),
                            RatingAndItemClickListener(
                                6,
                                viewModel,
                                error.url,
                                utc
                            )
                        )
                    }
                    TroubleshootResult.TroubleshootResultFour.INSTANCE -> {
                        viewModel.buildAccountDisabledState(utc)
                    }
                    else -> {
                        TroubleShootGuide(
                            context.getString(R.string.status_account_expired),
                            context.getString(R.string.msg_account_expired),
                            context.getString(R.string.renew_now),
                            "expired",
                            "",
                            false,
                            TroubleshootActionClickListener(viewModel, utc, 0),
                            null
                        )
                    }
                }
            }
        }

        // Set before observing, so the observer delivers this guide to the binding as soon as the
        // view lifecycle is active.
        viewModel.stateLiveData.value = data

        // data.type must be non-null here, or !! throws. The event is sent on every onCreateView,
        // so recreating the view logs it again.
        viewModel.analytics.trackEvent(CompleteTroubleshootEvent(utc, data.type!!))

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        // binding?. skips the update while binding is null.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { guide -> binding?.setItem(guide) }

        // Error events go to FragmentObserver, which receives this fragment. This observer also
        // stops with the view lifecycle.
        viewModel.errorLiveData.observe(viewLifecycleOwner, FragmentObserver(this, 3))
        return binding!!.root
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
