/*
 * Turns connection states and login results into UI reactions: dialogs, snackbars, activity
 * launches, reconnect attempts and analytics events. handleConnectionState dispatches on a
 * ConnectionState and handleLoginResult on a LoginUiState. Both take the VpnConnectViewModel from
 * the caller on every call instead of keeping one, and they share the fragment-scoped
 * loginViewModel. Most dialogs hand the fragment and that view model to the click listener
 * classes, which carry out the follow-up action. showVpnAccountPicker writes selectedAccountIndex
 * before wiring its list listener, and subclasses can react to a finished login by overriding
 * onLoginSuccess.
 */
package app.connection3

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.lorrovia.core.exceptions.AtomException
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.Result
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.analytics.Screen
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.core.model.FusionAuthError
import com.valtavo.core.model.UserResponse
import com.valtavo.ui.auth.AuthActivity
import com.valtavo.ui.auth.login.LoginFlow
import com.valtavo.ui.auth.login.LoginUiState
import com.valtavo.ui.auth.login.LoginViewModel
import com.valtavo.ui.permissions.vpnpermission.VpnPermissionActivity
import app.accountdetails.coroutines.ErrorActionClickListener
import app.accountdetails.coroutines.MultiActionClickListener2
import app.accountdetails.coroutines.SwitchAccountClickListener
import app.protocol.settings.CallbackClickListener
import app.widget2.WidgetUtils
import analytics2.AppEvent
import app.dialogs.MainActivity as BaseAppCompatActivity
import app.base.fragment.BindingFragment
import accounts.VpnAccountsAdapter
import kotlin.jvm.internal.Ref

/**
 * Generic base for screens that show connection feedback. The binding type parameter and the
 * inflate function are passed straight to BindingFragment, so a subclass picks its layout by
 * supplying the generated binding's inflate reference.
 */
open class ConnectionFragment<viewBinding : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> viewBinding,
) : BindingFragment<viewBinding>(inflate) {

    /**
     * Scoped to this fragment through viewModels(). It supplies the analytics for location and
     * logout events, login tracking and the fetch-password request that the relogin retry uses.
     */
    val loginViewModel: LoginViewModel by viewModels()

    /**
     * Each state gets at most one reaction. enableAppFinish is read only in the final else branch:
     * it decides whether a state not matched by any branch finishes the host activity. Error codes
     * not listed under ErrorCode produce no reaction at all.
     */
    fun handleConnectionState(state: ConnectionState, connectionViewModel: VpnConnectViewModel, enableAppFinish: Boolean) {
        when (state) {
            is ConnectionState.PermissionRequired -> {
                // Routes to VpnPermissionActivity through restartActivity, with null as its first
                // argument.
                restartActivity(null, VpnPermissionActivity::class.java)
            }

            is ConnectionState.ErrorState.LocationRestricted -> {
                // The selection is recorded with the fixed screen name "Dashboard" before the
                // dialog appears. The dialog can only be closed with its single "got it" button.
                loginViewModel.analytics.trackLocationSelect(
                    "Dashboard",
                    state.selectedLocation,
                    state.connectVia
                )
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.access_restricted)
                    .setMessage(R.string.location_restricted)
                    .setNegativeButton(R.string.got_it) { _, _ -> }
                    .setCancelable(false)
                    .create()
                    .show()
            }

            is ConnectionState.ErrorState.ErrorCode -> {
                // state.code holds a string resource id, so each branch matches the id of the text
                // it displays or acts on.
                when (state.code) {
                    R.string.failure_network_connection -> {
                        // Reuses showErrorDialog, so nothing is shown if the fragment is detached.
                        showErrorDialog(getString(R.string.network_error), getString(R.string.failure_network_connection))
                    }

                    R.string.error_user_not_logged_in -> {
                        // Opens AuthActivity on top of the current activity without finishing it.
                        startActivity(Intent(activity, AuthActivity::class.java))
                    }

                    R.string.msg_disconnect_vpn_first -> {
                        // The snackbar needs the fragment's root view. Before onCreateView or
                        // after the view is destroyed, view is null and the message is dropped.
                        view?.let {
                            Snackbar.make(it, it.resources.getText(R.string.msg_disconnect_vpn_first), Snackbar.LENGTH_LONG).show()
                        }
                    }

                    R.string.error_session_expired -> {
                        // Nothing happens unless the registered user exists and its profile status
                        // is exactly "expired". A different status with this error code is
                        // ignored.
                        activity?.let {
                            val user = connectionViewModel.userManager.getRegisteredUser()
                            if (user != null && user.profileData?.status == "expired") {
                                // Offer switching only when the user owns more than one VPN account
                                if ((user.vpnAccounts?.size ?: 0) > 1) {
                                    // The user is fetched a second time only to read expiryReason.
                                    // A null or empty reason falls back to the generic expiry
                                    // text. For example, an expiryReason of "" puts
                                    // error_session_expired_message into msg_switch_account.
                                    val reason = connectionViewModel.userManager.getRegisteredUser()?.expiryReason ?: ""
                                    // The positive button renews through ErrorActionClickListener
                                    // and the neutral button switches accounts through
                                    // SwitchAccountClickListener. Both are given the view model
                                    // and this fragment, and cancel does nothing.
                                    MaterialAlertDialogBuilder(it)
                                        .setTitle(getString(R.string.error_session_expired))
                                        .setMessage(getString(R.string.msg_switch_account, reason.ifEmpty { getString(R.string.error_session_expired_message) }))
                                        .setCancelable(false)
                                        .setPositiveButton(
                                            activity?.getString(R.string.renew_this_account),
                                            ErrorActionClickListener(1, connectionViewModel, this, state.via)
                                        )
                                        .setNeutralButton(activity?.getString(R.string.title_switch_account), SwitchAccountClickListener(2, this, connectionViewModel))
                                        .setNegativeButton(activity?.getString(R.string.cancel)) { _, _ -> }
                                        .create()
                                        .show()
                                }

                                // Runs for every expired user, including one with a single
                                // account, who sees no dialog. The popup event can therefore be
                                // recorded when no popup was shown.
                                connectionViewModel.analytics.trackEvent(
                                    AppEvent.ShowExpiryPopupEvent(
                                        user.billingCycle,
                                        user.paymentGateway,
                                        state.via
                                    )
                                )
                            }
                        }
                    }

                    // The disabled-account dialog offers live chat through ConfirmClickListener,
                    // given the view model, the connect source and this fragment, or a plain OK.
                    R.string.error_account_disabled -> {
                        activity?.let {
                            MaterialAlertDialogBuilder(it)
                                .setTitle(getString(R.string.error_account_disabled))
                                .setMessage(getString(R.string.error_account_disabled_message))
                                .setCancelable(false)
                                .setPositiveButton(activity?.getString(R.string.live_chat), ConfirmClickListener(connectionViewModel, state.via, this))
                                .setNegativeButton(activity?.getString(R.string.ok)) { _, _ -> }
                                .create()
                                .show()
                        }
                    }

                    // The unpaid message is shown only while a registered user exists. Without
                    // one, this code is ignored.
                    R.string.desc_user_unpaid -> {
                        activity?.let {
                            if (connectionViewModel.userManager.getRegisteredUser() != null) {
                                MaterialAlertDialogBuilder(it)
                                    .setTitle(getString(R.string.status_account_expired))
                                    .setMessage(getString(R.string.expired_account_desc))
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.ok) { _, _ -> }
                                    .create()
                                    .show()
                            }
                        }
                    }
                }
            }

            is ConnectionState.ServerFetchState -> {
                // Fallback path: when it is enabled and protocols remain queued, the same location
                // is redialed with the head of the queue. Otherwise the failure is reported and
                // error 996 is shown. With fallback on, a location that is neither DedicatedVPS
                // nor DedicatedIP, or a null currentLocation, gets no reaction.
                if (connectionViewModel.isConnectToFallbackEnabled && connectionViewModel.protocolQueue.size > 0) {
                    // currentLocation, not the last recent location, is the one retried here.
                    val location = connectionViewModel.currentLocation
                    if (location != null) {
                        when (location.locationType) {
                            // For a gateway the protocol goes on the server copy. Data-class copy
                            // leaves currentLocation itself unchanged.
                            AtomDataManager.LocationType.DedicatedVPS -> {
                                if (connectionViewModel.protocolQueue.size > 0) {
                                    // Retry the connection with the next protocol of the queue
                                    val locationObj = location.copy(
                                        server = location.server?.copy(
                                            dialedProtocols = connectionViewModel.protocolQueue.first(),
                                            isFallBackEnable = connectionViewModel.isConnectToFallbackEnabled
                                        )
                                    )
                                    // The head protocol has already been copied into the location
                                    // before protocolQueuePopItem is called, so the pop cannot
                                    // change which protocol this connect dials.
                                    connectionViewModel.connect(LocationSelection(locationObj, false, ItemType.DedicatedVPS, Screen.Dashboard, false))
                                    connectionViewModel.locationRepository.protocolQueuePopItem()
                                }
                            }

                            AtomDataManager.LocationType.DedicatedIP -> {
                                if (connectionViewModel.protocolQueue.size > 0) {
                                    // For a dedicated IP the protocol and fallback flag go on
                                    // dedicatedIpDetails instead of server. If dedicatedIpDetails
                                    // is null, the copy keeps it null.
                                    val locationObj = location.copy(dedicatedIpDetails = location.dedicatedIpDetails?.copy(
                                        dialedProtocols = connectionViewModel.protocolQueue.first(),
                                        isFallBackEnable = connectionViewModel.isConnectToFallbackEnabled))
                                    // Uses the two-argument LocationSelection constructor, unlike
                                    // the gateway branch, which also passes the flags and
                                    // Screen.Dashboard.
                                    connectionViewModel.connect(LocationSelection(locationObj, ItemType.DedicatedVPS))
                                    connectionViewModel.locationRepository.protocolQueuePopItem()
                                }
                            }

                            else -> {}
                        }
                    }
                } else {
                    // The error branch reads persistenceStorage.lastRecentLocation, not
                    // currentLocation. Only dedicated gateway and IP locations are logged, but the
                    // dialog below is attempted for every location type.
                    val location = connectionViewModel.persistenceStorage.lastRecentLocation

                    if (location?.locationType == AtomDataManager.LocationType.DedicatedVPS) {
                        // A missing ip or dns is sent as an empty string, so the event is still
                        // recorded.
                        connectionViewModel.analytics.trackConnectionError(
                            location?.server?.ip ?: "",
                            location?.server?.dns ?: "",
                            AtomException(996, "Unable to get WireGuard Configuration")
                        )
                    } else if (location?.locationType == AtomDataManager.LocationType.DedicatedIP) {
                        // Same report as the gateway case, but ip and dns come from
                        // dedicatedIpDetails.
                        connectionViewModel.analytics.trackConnectionError(
                            location?.dedicatedIpDetails?.ip ?: "",
                            location?.dedicatedIpDetails?.dns ?: "",
                            AtomException(996, "Unable to get WireGuard Configuration")
                        )
                    }

                    activity?.let {
                        // The dialog text comes from the error repository entry for 996. Any
                        // result other than Result.Success shows nothing.
                        val error = connectionViewModel.errorRepository.getAtomError(996)
                        if (error is Result.Success) {
                            val value = error.data

                            // For a default entry the code is appended with no separator. For
                            // example, message "Unable to connect." with errorCode 996 displays as
                            // "Unable to connect.996".
                            MaterialAlertDialogBuilder(it).setTitle(value.title)
                                .setMessage(if (value.isDefault) "${value.message}${value.errorCode}" else value.message)
                                .setCancelable(false)
                                .apply {
                                    // Inside apply, this is the builder, so the fragment has to be
                                    // named as this@ConnectionFragment. Each button is added only
                                    // when its label is non-empty.
                                    if (value.primaryCta.isNotEmpty())
                                        setPositiveButton(value.primaryCta, ConfirmClickListener(value, this@ConnectionFragment, connectionViewModel))

                                    if (value.secondaryCta.isNotEmpty())
                                        setNegativeButton(
                                            value.secondaryCta, MultiActionClickListener2(1, connectionViewModel)
                                        )
                                }
                                .create()
                                .show()
                        }
                    }
                }
            }

            is ConnectionState.SwitchRequest.SwitchLocationState -> {
                // Switching is refused when the target matches the current connection. A match is
                // a dedicated IP or gateway with the same DNS, or a country, city or smart-connect
                // location judged equal below.
                val itemType = state.itemType
                val locationToConnect = state.location
                val screen = state.screen
                // Both DNS checks compare against recentConnection.connectedLocation, and each
                // applies only to its own location type.
                val isDedicatedIpDnsSame = locationToConnect?.locationType == AtomDataManager.LocationType.DedicatedIP &&
                        (locationToConnect?.dedicatedIpDetails?.dns == connectionViewModel.recentConnection.connectedLocation?.dedicatedIpDetails?.dns)
                val isGatewayDnsSame = locationToConnect?.locationType == AtomDataManager.LocationType.DedicatedVPS &&
                        (locationToConnect?.server?.dns == connectionViewModel.recentConnection.connectedLocation?.server?.dns)

                // With equal codes, locations are compared by their first entry and display text
                // when both have a non-empty locations list, and by name otherwise. With different
                // codes, whole-object equality decides. For example, last and target both have
                // code "US", first location X and display "New York", so the switch is refused.
                // Dedicated types always yield false here and rely on the DNS flags.
                val isSameLocation = when (locationToConnect?.locationType) {
                    AtomDataManager.LocationType.Country, AtomDataManager.LocationType.City,
                    AtomDataManager.LocationType.SmartConnect -> {
                        val lastLocation = connectionViewModel.recentConnection.connectedLocation
                        if (lastLocation?.code == locationToConnect?.code) {
                            if (lastLocation != null && lastLocation.locations?.isNotEmpty() == true &&
                                locationToConnect != null && locationToConnect.locations?.isNotEmpty() == true
                            ) {
                                // Same code: the first location and the display have to match too
                                lastLocation.locations?.first() == locationToConnect.locations?.first() &&
                                        lastLocation.display == locationToConnect.display
                            } else {
                                lastLocation?.name == locationToConnect?.name
                            }
                        } else {
                            locationToConnect == lastLocation
                        }
                    }

                    else -> {
                        false
                    }
                }

                // A refused switch shows an error and logs the failure. The location type is
                // labelled "Gateway" for DedicatedVPS and uses the enum's string otherwise.
                if (isDedicatedIpDnsSame || isGatewayDnsSame || isSameLocation) {
                    showErrorDialog(getString(R.string.title_oops), getString(R.string.msg_switch_location_failed))
                    connectionViewModel.analytics.trackLocationSwitchFailed(
                        if (locationToConnect?.locationType == AtomDataManager.LocationType.DedicatedVPS) "Gateway" else locationToConnect?.locationType.toString(),
                        itemType.toString(),
                        locationToConnect?.name ?: "",
                        connectionViewModel.recentConnection.connectedLocation?.name ?: "",
                        screen.toString()
                    )
                } else {
                    // With a stored preference, the switch happens with no prompt. The host
                    // activity is finished before startConnection, but finish does not stop this
                    // call, so the connection still starts.
                    val shouldConnect = connectionViewModel.persistenceStorage.hasCocPreference()
                    if (shouldConnect) {
                        connectionViewModel.setConnectingLocation(locationToConnect)
                        activity?.finish()
                        connectionViewModel.startConnection(LocationSelection(locationToConnect, false, itemType, screen, true))
                    } else {
                        // Without a preference, a ShowCoc event is logged and the user confirms in
                        // a dialog. RememberClickListener receives the remember checkbox together
                        // with the target, item type and screen.
                        activity?.let {
                            val connectionState = itemType.toString()
                            val connectVia = screen.toString()
                            val locationType = if (locationToConnect?.locationType == AtomDataManager.LocationType.DedicatedVPS) "Gateway" else locationToConnect?.locationType.toString()
                            connectionViewModel.analytics.trackEvent(
                                AppEvent.ShowCoc(
                                    locationType,
                                    connectionState,
                                    locationToConnect?.name ?: "",
                                    connectionViewModel.recentConnection.connectedLocation?.name ?: "",
                                    connectVia
                                )
                            )

                            // Inflated with a null parent because the dialog becomes its container
                            // through setView.
                            val dialogView = LayoutInflater.from(it).inflate(R.layout.dialog_check_box, null)
                            val rememberCheckBox = dialogView.findViewById<MaterialCheckBox>(R.id.remember)
                            MaterialAlertDialogBuilder(it)
                                .setTitle(getString(R.string.title_pop_up_coc))
                                .setMessage(getString(R.string.msg_switch_location))
                                .setCancelable(false)
                                .setView(dialogView)
                                .setPositiveButton(
                                    activity?.getString(R.string.yes),
                                    RememberClickListener(connectionViewModel, locationToConnect, itemType, rememberCheckBox, screen, this)
                                )
                                .setNegativeButton(activity?.getString(R.string.no)) { _, _ -> }
                                .create()
                                .show()
                        }
                    }
                }
            }

            is ConnectionState.LocationSwitchRequest -> {
                // Warns that the current protocol does not suit a dedicated IP or gateway and
                // offers the location's first supported protocol. If the location lists none,
                // "IKEV" is offered.
                val location = state.location
                val itemType = state.itemType
                val connectionVia = state.screen
                lateinit var protocol: String
                lateinit var message: String

                if (location?.locationType == AtomDataManager.LocationType.DedicatedIP) {
                    protocol = location?.dedicatedIpDetails?.supportedProtocols?.firstOrNull() ?: "IKEV"
                    // The warning text is filled with the view model's current protocol and the
                    // one proposed.
                    message = getString(R.string.warning_dedicated_ip_not_supported, connectionViewModel.protocol, protocol)
                } else if (location?.locationType == AtomDataManager.LocationType.DedicatedVPS) {
                    protocol = location?.server?.supportedProtocols?.firstOrNull() ?: "IKEV"
                    message = getString(R.string.warning_gateway_not_supported, connectionViewModel.protocol, protocol)
                }

                // The proposed protocol is wrapped in a Ref.ObjectRef, and the listener receives
                // that holder rather than the string itself.
                MaterialAlertDialogBuilder(requireContext()).setTitle(getString(R.string.alert)).setMessage(message).setCancelable(false)
                    .setPositiveButton(
                        requireContext().getString(R.string.proceed),
                        ProtocolClickListener(connectionViewModel, Ref.ObjectRef<String>().apply { element = protocol }, this, location, itemType, connectionVia)
                    ).setNegativeButton(requireContext().getString(R.string.cancel)) { _, _ -> }.create().show()
            }

            is ConnectionState.ProtocolsUnavailable -> {
                // A defaults-based alert with an OK button whose callback does nothing.
                WidgetUtils.showDialogWithDefaults(
                    requireActivity(), getString(R.string.alert), getString(R.string.protocols_unavailable), getString(R.string.ok), {}, null, 96
                )
            }

            is ConnectionState.ErrorState.ReloginRequired -> {
                // The relogin reason is passed to both buttons' listeners and reaches the logout
                // callback as logoutReason. The message shown is always desc_re_login.
                val reason = state.reason
                val message = getString(R.string.desc_re_login)

                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(getString(R.string.alert))
                    .setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton(
                        getString(R.string.txt_logout),
                        CallbackClickListener(
                            { logoutReason: String ->
                                loginViewModel.analytics.trackEvent(AppEvent.LogoutEvent("Dashboard", logoutReason))
                                // Login tracking records "logout" before logging out. The cast
                                // requires the host activity to be the aliased MainActivity; any
                                // other host throws ClassCastException.
                                loginViewModel.trackUserLogin("logout")
                                (requireActivity() as BaseAppCompatActivity).logout()
                            },
                            reason,
                            2
                        )
                    )
                    .setNegativeButton(
                        getString(R.string.retry),
                        RetryListener(
                            {
                                // "retry" is recorded first. Without a registered user, nothing
                                // more happens.
                                loginViewModel.trackUserLogin("retry")
                                val user = connectionViewModel.userManager.getRegisteredUser()
                                if (user != null) {
                                    // With no account list or an empty one, retry does nothing.
                                    // With more than one account, the account picker is
                                    // triggered; with one, the password is fetched for it.
                                    user.vpnAccounts?.let { vpnList ->
                                        if (vpnList.size > 1) {
                                            // Several accounts make the retry post an
                                            // AccountsChanged event with the full list.
                                            connectionViewModel.loggedInEventsView.postValue(
                                                AccountSelection.AccountsChanged(vpnList)
                                            )
                                        } else if (vpnList.isNotEmpty()) {
                                            // Exactly one account: a password fetch is requested
                                            // for its username, with the user object passed along.
                                            loginViewModel.onFetchPasswordRequested(
                                                LoginFlow.FetchPasswordFlow(vpnList[0].username, user, true, null, 24)
                                            )
                                        }
                                    }
                                }
                            },
                            0,
                            reason
                        )
                    )
                    .setCancelable(false)
                    .create()
                    .show()
            }

            else -> {
                // Reached by any state without its own branch.
                if (enableAppFinish) activity?.finish()
            }
        }
    }

    /**
     * Every branch except Loading calls setLoadingState(true); Loading passes false. The specific
     * SubscriptionState subtypes must stay above the general SubscriptionState branch, because
     * when picks the first match and would otherwise route them to onLoginSuccess.
     */
    fun handleLoginResult(loginResult: LoginUiState, connectionViewModel: VpnConnectViewModel) {
        when (loginResult) {
            is LoginUiState.SubscriptionState.SubscriptionMissing.NoSubscription -> {
                setLoadingState(true)
                // Having no subscription is reported to the view model as
                // ConnectionResult.Connected.
                connectionViewModel.onEvent(ConnectionResult.Connected)
            }

            is LoginUiState.SubscriptionState.SubscriptionFound.MultipleSubscription -> {
                setLoadingState(true)
                // A null account list opens the picker with an empty list.
                showVpnAccountPicker(loginResult.loggedInUser.vpnAccounts ?: emptyList(), connectionViewModel)
            }

            is LoginUiState.Loading -> {
                setLoadingState(false)
            }

            is LoginUiState.SubscriptionState -> {
                setLoadingState(true)
                // Any other subscription state counts as a successful login and calls the
                // overridable hook.
                onLoginSuccess()
            }

            is LoginUiState.LoginError.NoError -> {
                setLoadingState(true)
                // Shows the unable-to-switch title with an empty message.
                showErrorDialog(getString(R.string.title_unable_to_switch), "")
            }

            is LoginUiState.LoginError.FetchAccountInfoError -> {
                setLoadingState(true)
                val reason = loginResult.reason
                val errorCode = loginResult.errorCode
                val username = loginViewModel.userManager.getRegisteredUser()?.email.orEmpty()
                // Analytics gets the raw reason, while the view model gets reasonToSend. For
                // example, an empty reason is logged as "" but reported to the view model as
                // FusionAuthError.FailureFetchingUser's string.
                val reasonToSend = reason.ifEmpty { FusionAuthError.FailureFetchingUser.toString() }
                loginViewModel.analytics.trackEvent(
                    AppEvent.ViewFailFetchPasswordPopupEvent(
                        reason, errorCode, username )
                )
                // The login failure is passed on as a failed connection carrying the reason.
                connectionViewModel.onEvent(ConnectionResult.ConnectionFailed(reasonToSend))
            }

            else -> {
                // Covers every other state, for example errors not matched above, and only updates
                // the loading state.
                setLoadingState(true)
            }
        }
    }

    /**
     * Empty hook that subclasses override to act after a successful login.
     */
    open fun onLoginSuccess() {}

    /**
     * Position of the checked account in the picker's list, or -1 when no account is checked. It
     * is rewritten each time the picker opens.
     */
    @JvmField var selectedAccountIndex = -1
    fun showVpnAccountPicker(userVpnAccounts: List<UserResponse.VpnAccount>, viewModel: VpnConnectViewModel) {
        // Without a registered user, no picker is shown.
        val user = viewModel.userManager.getRegisteredUser() ?: return
        // Ref.ObjectRef holders let the listeners be built before the dialog exists and before any
        // selection is made. The listeners then read the filled-in values later.
        val dialog = Ref.ObjectRef<AlertDialog>()
        val selectedAccount = Ref.ObjectRef<UserResponse.VpnAccount>()

        // The adapter and listener work on a copy, so changes to it leave the caller's list
        // untouched. The account objects themselves are shared.
        val copyList = ArrayList(userVpnAccounts)
        // The cast needs an attached activity; a detached fragment makes it throw.
        val customView = LayoutInflater.from(activity as Context).inflate(R.layout.dialog_list, null)
        val listView = customView.findViewById<ListView>(R.id.lisView)
        val accountsAdapter = VpnAccountsAdapter(requireActivity(), copyList)
        listView.adapter = accountsAdapter
        // Index of the currently checked account
        selectedAccountIndex = copyList.indexOf(copyList.firstOrNull { it.checked })

        // The listener receives the index value as it is now, so later changes to the field do not
        // reach it.
        listView.onItemClickListener = VpnAccountClickListener(
            selectedAccount,
            copyList,
            this,
            dialog,
            selectedAccountIndex,
            accountsAdapter
        )

        // Show the dialog with the custom view
        dialog.element = MaterialAlertDialogBuilder(activity as Context)
            .setTitle(getString(R.string.title_switch_account))
            .setView(customView)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.ok), ConfirmClickListener(this, selectedAccount, user))
            .create()
        // Show must come first, because an AlertDialog's buttons exist only after it has been
        // shown. Otherwise getButton below would return null.
        dialog.element.show()
        // Disable ok button
        dialog.element.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
    }

    /**
     * Nothing is shown while the fragment is detached. The dialog cannot be cancelled and closes
     * only through its OK button, which does nothing else.
     */
    fun showErrorDialog(title: String, message: String) {
        activity?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(activity?.getString(R.string.ok)) { _, _ -> }
                .create()
                .show()
        }
    }
}
