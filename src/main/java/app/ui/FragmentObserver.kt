/*
 * Sends observed values to one of four fragments, choosing the handling by the integer tag given
 * at construction. Tag 1 refreshes a city list, and tag 2 passes a connection state to the search
 * screen. Tag 0 turns login states into loading, navigation, errors or an account picker dialog.
 * Any other tag handles troubleshoot events and then finishes the activity. The tag must match
 * both the fragment type and the value type, because each branch casts both without checking and a
 * mismatch fails at runtime.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.base.fragment.BindingFragment
import app.connection3.ConnectionState
import app.dialogs.MainActivity
import app.config.ServerConfig
import app.util.md5Hex
import app.util.openUrlInWebView
import app.widget2.WidgetUtils
import accounts.VpnAccountsAdapter
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.model.UserResponse
import com.valtavo.ui.auth.AuthActivity
import com.valtavo.ui.auth.login.LoginUiState
import com.valtavo.ui.auth.useronboarding.UserOnBoardingFragment
import com.valtavo.ui.locations.ui.cities.CitiesFragment
import com.valtavo.ui.locations.ui.search.SearchFragment
import com.valtavo.ui.troubleshoot.ui.TroubleshootEvent
import com.valtavo.ui.troubleshoot.ui.TroubleshootFragment
import kotlin.jvm.internal.Ref
import dialogs.DialogBuilder

/**
 * One instance serves one fragment type: target is the fragment that each update acts on, and tag
 * picks its branch in onChanged.
 */
class FragmentObserver(
    private val target: BindingFragment<*>, private val tag: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (tag) {
            1 -> {
                target as CitiesFragment
                value as ArrayList<AtomDataManager.Location>
                with(target) {
                    // The pull-to-refresh indicator is stopped before the new items are swapped
                    // in.
                    binding?.refreshLayout?.isRefreshing = false
                    // The whole list is replaced and every row is redrawn, with no per-item
                    // diffing.
                    adapter.items = value
                    adapter.notifyDataSetChanged()

                    // Another location refresh is requested each time new items arrive.
                    viewModel.refreshLocations()
                }
            }
            2 -> {
                target as SearchFragment
                value as ConnectionState
                with(target) {
                    // The view model and the true flag are passed through unchanged, and their use
                    // lies inside handleConnectionState.
                    handleConnectionState(value, viewModel, true)
                }
            }
            0 -> {
                target as UserOnBoardingFragment
                value as LoginUiState?
                with(target){
                    when (value) {
                        // A null state does nothing.
                        null -> {}
                        is LoginUiState.Loading -> {setLoadingState(true)}
                        is LoginUiState.SubscriptionState.SubscriptionFound.SingleSubscription -> {
                            with(target) {
                                // For a single subscription, loading is cleared, the view model is
                                // told, and then the fragment navigates, in that order.
                                setLoadingState(false); loginViewModel.navigateToDashboard(); navigateToDashboard()
                            }
                        }
                        is LoginUiState.SubscriptionState.SubscriptionFound.MultipleSubscription -> {
                            target.setLoadingState(false)
                            activity?.let {
                                val passedVpnAccount = value.loggedInUser.vpnAccounts
                                // The picker appears only when the user has at least one VPN
                                // account. With a null or empty list, loading is cleared and
                                // nothing else is shown.
                                if (!passedVpnAccount.isNullOrEmpty()) {
                                    // These mutable holders let the item-click listener, which is
                                    // created before the dialog exists, reach the dialog later.
                                    // They also pass the chosen account to the confirm listener.
                                    val dialogReference = Ref.ObjectRef<Dialog>()
                                    val selectedAccount = Ref.ObjectRef<UserResponse.VpnAccount>()

                                    // The new list holds the same account objects, so the checked
                                    // flags set by the click handler are what the adapter
                                    // displays.
                                    val vpnAccounts = ArrayList(passedVpnAccount)
                                    val view = LayoutInflater.from(activity)
                                        .inflate(R.layout.dialog_list, null)

                                    val listView = view.findViewById<ListView>(R.id.lisView)
                                    listView.adapter =
                                        VpnAccountsAdapter(activity as FragmentActivity, vpnAccounts).apply {
                                            // The listener is set inside apply so that this refers
                                            // to the adapter when notifyDataSetChanged is called.
                                            listView.onItemClickListener =
                                                AdapterView.OnItemClickListener { _, _, position, _ ->
                                                    selectedAccount.element = vpnAccounts[position]

                                                    // Every checked flag is cleared and then only the
                                                    // clicked row is set, so at most one account is
                                                    // checked. For example, clicking position 2 after
                                                    // position 0 unchecks 0 and checks 2.
                                                    vpnAccounts.mapIndexed { index, vpnAccount ->
                                                        if (vpnAccount.checked) vpnAccount.checked =
                                                            false
                                                        if (index == position) vpnAccount.apply {
                                                            checked = true
                                                        }
                                                    }
                                                    this.notifyDataSetChanged()
                                                    ((dialogReference.element)
                                                        ?: throw UninitializedPropertyAccessException("dialog")).let { dialog ->
                                                        val alertDialog = dialog as AlertDialog
                                                        val btnPositive =
                                                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)

                                                        // OK starts disabled and is enabled on the first row
                                                        // click, so it can be pressed only after an account
                                                        // has been picked.
                                                        if (!btnPositive.isEnabled) btnPositive.isEnabled =
                                                            true
                                                    }
                                                }
                                        }

                                    // The dialog is stored in its holder before it is shown, so
                                    // any row click can find it. The confirm listener gets the
                                    // holder rather than a fixed account, so it reads the latest
                                    // pick.
                                    dialogReference.element =
                                        DialogBuilder(activity as FragmentActivity)
                                            .setTitle(getString(R.string.title_select_account))
                                            .setView(view)
                                            .setPositiveButton(
                                                getString(R.string.ok),
                                                VpnAccountConfirmListener(
                                                    this,
                                                    selectedAccount,
                                                    value
                                                )
                                            )
                                            .applyDefaults().create()

                                    (dialogReference.element
                                        ?: throw UninitializedPropertyAccessException("dialog")).let { dialog ->
                                        dialog.show()
                                        // The positive button is looked up after show(), when the
                                        // dialog's buttons exist, and it is disabled until a row
                                        // is clicked.
                                        val alertDialog = dialog as AlertDialog
                                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled =
                                            false
                                    }
                                }
                            }
                        }
                        is LoginUiState.SubscriptionState.SubscriptionMissing.NoSubscription -> {
                            // With no subscription, the app still goes to the dashboard, but
                            // without the view model call made for a single subscription.
                            setLoadingState(false); navigateToDashboard()
                        }
                        is LoginUiState.LoginError.FetchAccountInfoError,
                        is LoginUiState.LoginError.Dismissed,
                        is LoginUiState.LoginError.AccountNotFound -> {
                            // These three errors take the same path as the unknown error below:
                            // loading is cleared and the state is passed to showFetchUserError.
                            setLoadingState(false); showFetchUserError(value)
                        }
                        is LoginUiState.LoginError.UnknownError -> {
                            setLoadingState(false)
                            showFetchUserError(value)
                        }
                        else -> {}
                    }
                }
            }
            else -> {
                // Any tag other than 0, 1 or 2 comes here.
                target as TroubleshootFragment
                value as TroubleshootEvent?
                with(target) {
                    when (value) {
                        is TroubleshootEvent.Logout -> {
                            // Preferences are cleared first. Because the cast is to a nullable
                            // type, a null context skips only the logout call.
                            clearPreferences()
                            (context as MainActivity?)?.logout()
                        }
                        is TroubleshootEvent.Back -> {}
                        is TroubleshootEvent.Renew -> {
                            // Renew does nothing when no logged-in user is held.
                            viewModel.loggedInUser?.let {

                                /**
                                 * Play Store users get the in-app payment screen when it is available,
                                 * everyone else is sent to the member area page
                                 */
                                var screen = ""
                                // The in-app route needs both the playstore gateway and a granted
                                // permission from WidgetUtils. In every other case a member-area
                                // URL is opened.
                                if (it.paymentGateway == "playstore" && WidgetUtils.hasPermission(
                                        requireContext()
                                    )
                                ) {
                                    val intent = Intent(
                                        activity,
                                        AuthActivity::class.java
                                    )
                                    // These extras give AuthActivity the source screen and the
                                    // user's uuid.
                                    intent.putExtras(
                                        bundleOf(
                                            "via" to "troubleshoot", "uuid" to it.uuid
                                        )
                                    )
                                    startActivity(intent)
                                    // screen records where the user was sent, for the purchase
                                    // event below.
                                    screen = "Payment screen"
                                } else {
                                    val autoLoginCode = viewModel.autoLoginCode
                                    var uuid = ""
                                    var md5UuidToken = ""
                                    // Only email-method users get a uuid and an MD5 hash of the
                                    // uuid plus the API salt. Other users keep both values empty,
                                    // so the URL is built with blanks.
                                    if (it.method == "email") {
                                        uuid = it.uuid
                                        md5UuidToken =
                                            md5Hex(uuid + ServerConfig.apiSalt.value)
                                    }
                                    // A non-blank auto-login code takes priority over the
                                    // uuid-and-hash form.
                                    val url = if (autoLoginCode.isNullOrBlank()) {
                                        getString(
                                            R.string.url_member_area_dynamic_slug_with_uuid,
                                            "troubleshoot",
                                            uuid,
                                            md5UuidToken
                                        )
                                    } else {
                                        getString(
                                            R.string.url_member_area, "troubleshoot", autoLoginCode
                                        )
                                    }
                                    // Opening the URL is skipped when the fragment has no context,
                                    // but screen and tracking are still set.
                                    context?.let { context ->
                                        requireActivity().openUrlInWebView(
                                            url = url, false
                                        )
                                    }
                                    screen = url
                                    // Payment-method tracking happens only on the web path, while
                                    // trackPurchase below runs on both paths.
                                    viewModel.analytics.trackPaymentMethod(
                                        it.billingCycle,
                                        it.paymentGateway,
                                        it.profileData?.status ?: "",
                                        "troubleshoot"
                                    )
                                }
                                // The gateway fills two argument slots. screen is either the
                                // payment label or the full URL.
                                viewModel.analytics.trackPurchase(
                                    it.billingCycle,
                                    it.paymentGateway,
                                    "troubleshoot",
                                    it.profileData?.status ?: "",
                                    it.paymentGateway, screen
                                )
                            }
                        }
                        is TroubleshootEvent.ProtocolSettings -> {
                            // Both navigation events use action-only directions that carry no
                            // arguments.
                            findNavController().navigate(ActionOnlyNavDirections(R.id.action_troubleshootFragment_to_protocolActivity))
                        }
                        is TroubleshootEvent.SwitchLocation -> {
                            findNavController().navigate(ActionOnlyNavDirections(R.id.action_troubleshootFragment_to_locationsActivity))
                        }
                        is TroubleshootEvent.ContactSupport -> viewModel.analytics.supportProvided()
                        else -> {}
                    }
                }
                // The activity is finished after every troubleshoot event, including Back and
                // unmatched events. This includes the cases that have just navigated or started
                // AuthActivity.
                target.activity?.finish()
            }
        }
    }
}
