/*
 * Shows a troubleshooting screen for one DislikeReason read from the fragment arguments.
 * onViewCreated sets the change-server button and comment area from reason.action, shows the
 * layout's toolbar as the activity's action bar if asked to, and wires every button. The
 * change-server button relaunches DashboardActivity with the home-fragment direction arguments.
 * Submit files a support ticket through the activity-scoped HomeViewModel, then either relaunches
 * the dashboard (Proxy protocol) or dismisses the dialog and pops the back stack. Submit stays
 * disabled until the comment box holds non-blank text.
 */
package app.support.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.util.setVisibleOrGoneExt
import app.ui.binding.IssueCommentBindingBase
import androidx.databinding.DataBindingUtil
import app.util.AppUtils
import app.widget2.WidgetUtils
import com.valtavo.android.pureb2b.R
import com.valtavo.core.model.DislikeReason
import com.valtavo.ui.dashboard.DashboardActivity
import com.valtavo.ui.dashboard.ui.home.HomeViewModel

/**
 * Inflates troubleshoot_action_fragment through DataBindingUtil, so binding is the generated
 * binding for that layout.
 */
class TroubleshootActionFragment() : ViewBindingHiltFragment<IssueCommentBindingBase>({ inflater, parent, attach ->
    DataBindingUtil.inflate(inflater, R.layout.troubleshoot_action_fragment, parent, attach)
}) {
    /** Kept in the arguments, so the instance the system recreates from saved state has them too. */
    constructor(reason: DislikeReason, showToolbar: Boolean) : this() {
        // These keys must match the ones read back by reason and showToolbar below.
        arguments = bundleOf("reason" to reason, "show_toolbar" to showToolbar)
    }

    // Reads the arguments on every access, so it throws if the fragment was created with the
    // no-arg constructor and no arguments were set, or if "reason" is absent.
    @Suppress("DEPRECATION")
    val reason: DislikeReason get() = requireArguments().getParcelable("reason")!!
    // Bundle.getBoolean gives false when the key is absent, so a missing flag hides the toolbar.
    private val showToolbar get() = requireArguments().getBoolean("show_toolbar")

    // Scoped to the host activity, so this fragment shares its HomeViewModel with the activity and
    // its other fragments.
    val viewModel by activityViewModels<HomeViewModel>()

    companion object {
        const val INITIAL_STATE2 = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Matches the action string exactly; any other value leaves the layout as inflated at this
        // step.
        when(reason.action) {
            "live_chat" -> {
                // Live chat swaps the button row for the comment input area.
                binding?.buttonContainer?.isGone = true
                binding?.EditTextContainer?.isVisible = true
            }
            "switch_protocol" -> {
                binding?.btnChangeServer?.text = getString(R.string.switch_protocol)
            }
            "switch_server" -> {
                val isVisible = !WidgetUtils.isDedicatedIp(viewModel.recentConnection) || !WidgetUtils.isDedicatedVps(viewModel.recentConnection)
                binding?.btnChangeServer?.setVisibleOrGoneExt(isVisible)
            }
            "switch_to_wireguard" -> {
                binding?.btnChangeServer?.text = getString(R.string.switch_to_wireguard)
            }
            "default" -> {
                binding?.btnChangeServer?.setVisibleOrGoneExt(false)
            }
        }
        binding?.apply {
            btnSupportText?.setOnClickListener{
                // Theme 0 picks the light support URL and every other theme value picks the dark
                // one.
                val url = if (SessionManager.getTheme() == 0) {
                    getString(R.string.app_support_light)
                } else {
                    getString(R.string.app_support_dark)
                }

                // The two chat-link prefixes open through openLinkExt; any other URL loads inside
                // WebSupportActivity.
                if (url.startsWith("https://t.me") || url.startsWith("https://chat.whatsapp.com")) {
                    requireContext().openLinkExt(url)
                } else {
                    requireContext().startActivity(WebSupportActivity.getWebSupport(url))
                }
            }
        }
        if (showToolbar) {
            binding?.appBarLayout?.setVisibleOrGoneExt(true)
            binding?.toolbar?.title = reason.title
            (activity as AppCompatActivity).setSupportActionBar(binding?.toolbar)
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // Sends the toolbar's up arrow through the back dispatcher, so it acts like the system
            // back action.
            binding?.toolbar?.setNavigationOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        } else {
            binding?.appBarLayout?.setVisibleOrGoneExt(false)
        }
        binding?.apply {
            btnChangeServer?.setOnClickListener {
                // CLEAR_TOP finishes any activities above an existing DashboardActivity in the
                // task, which then gets these direction arguments as extras.
                val action = TroubleshootActionFragmentDirections.actionTroubleshootActionToHomeFragment(true)
                startActivity(Intent(requireContext(), DashboardActivity::class.java).putExtras(action.arguments).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            }
            // Uses the same theme-based URL choice and routing as btnSupportText.
            btnSupportComment?.setOnClickListener {
                val url = if (SessionManager.getTheme() == 0) {
                    getString(R.string.app_support_light)
                } else {
                    getString(R.string.app_support_dark)
                }

                if (url.startsWith("https://t.me") || url.startsWith("https://chat.whatsapp.com")) {
                    requireContext().openLinkExt(url)
                } else {
                    requireContext().startActivity(WebSupportActivity.getWebSupport(url))
                }
            }
        }
        // Starts with submit disabled; the watcher enables it once text is typed.
        setupInputListeners()
        binding?.btnSubmit?.setOnClickListener {
            // Sends an empty comment if the binding or box is gone.
            viewModel.createSupportTicket(reason.slug, binding?.issueCommentBox?.text?.toString().orEmpty())
            // The ticket request is made first in both branches; only where the user goes next
            // depends on the protocol.
            if (viewModel.protocol == "Proxy") {
                val action = TroubleshootActionFragmentDirections.actionTroubleshootActionToHomeFragment(true)
                startActivity(Intent(requireContext(), DashboardActivity::class.java).putExtras(action.arguments).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            } else {
                AppUtils.dismissDialog()
                (activity as? AppCompatActivity)?.supportFragmentManager?.popBackStack()
            }
        }
        if (viewModel.protocol == "Proxy") {
            // Replaces any label the action branch set, for example the switch-protocol text.
            binding?.btnChangeServer?.text = resources.getText(R.string.txt_chg_location)
        }
        // Runs after the action branch, so the visibility set from here replaces any set there,
        // except that the default action keeps the button hidden.
        val isDedicated = activity.run { WidgetUtils.isDedicatedIp(viewModel.recentConnection) || WidgetUtils.isDedicatedVps(viewModel.recentConnection) }
        binding?.btnChangeServer?.setVisibleOrGoneExt(isDedicated)
        // Dedicated IP or VPS connections and the default action hide the change-server button;
        // all other cases show it.
        binding?.btnChangeServer?.visibility = if (isDedicated || reason.action == "default") View.GONE else View.VISIBLE
    }

    // Must run before the user can type, or submit would keep whatever enabled state the layout
    // gave it.
    fun setupInputListeners() {
        binding?.btnSubmit?.isEnabled = false
        binding?.issueCommentBox?.addTextChangedListener(InputEnableWatcher())
    }

    // Inner so it can reach the fragment's binding; only afterTextChanged does any work.
    inner class InputEnableWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            // Blank text disables submit: "  " trims to empty, so the button turns off, while " a
            // " enables it.
            binding?.btnSubmit?.isEnabled = s.trim().isNotEmpty()
        }

    }
}
