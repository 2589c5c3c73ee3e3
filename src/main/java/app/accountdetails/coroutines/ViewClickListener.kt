/*
 * Handles view clicks for many screens in one View.OnClickListener, choosing the branch by the
 * integer type and casting target to the screen, dialog or location that branch works on. Most
 * branches reach into the target's binding and view model, then track analytics, post UI events,
 * persist settings or navigate. The navigation branches first check the current destination, so
 * taps that arrive after navigation has moved on are ignored. The logout branch pairs with
 * DialogClickListener type 0, and any type outside 0 to 13 is handled as the troubleshoot cancel
 * action.
 */
package app.accountdetails.coroutines

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import analytics2.AppEvent
import app.browser.openUrl
import app.connection3.ConnectionState
import app.search.ActionLocationToSearch
import app.support.ui.DelayedActionRunnable
import app.support.ui.TroubleshootActionFragment
import app.ui.nav.ActionCitiesToSearch
import app.util.hide
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomBPCLocations
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.model.Environment
import com.valtavo.ui.accountdetails.AccountDetailsActivity
import com.valtavo.ui.auth.useronboarding.UserOnBoardingFragment
import app.dialogs.MainActivity as BaseAppCompatActivity
import com.valtavo.ui.dashboard.DashboardActivity
import com.valtavo.ui.dashboard.ui.home.HomeFragment
import com.valtavo.ui.locations.LocationsActivity
import com.valtavo.ui.locations.ui.LocationsFragment
import com.valtavo.ui.locations.ui.cities.CitiesFragment
import com.valtavo.ui.locations.ui.search.SearchFragment
import com.valtavo.ui.permissions.userconsent.UserConsentFragment
import com.valtavo.ui.referafriend.ReferAFriendActivity
import com.valtavo.ui.referafriend.ReferAFriendState
import com.valtavo.ui.settings.ui.advanced.protocol.ProtocolActivity
import com.valtavo.ui.settings.ui.advanced.splittunneling.SplitTunnelingActivity
import com.valtavo.ui.settings.ui.advanced.splittunneling.home.SplitTunnelingFragment
import com.valtavo.ui.settings.ui.advanced.splittunneling.home.SplitTunnelingHomeEvent
import com.valtavo.ui.settings.ui.advanced.splittunneling.search.SearchAppsFragment
import com.valtavo.ui.troubleshoot.TroubleshootActivity
import dialogs.DialogBuilder
import kotlinx.coroutines.launch

class ViewClickListener(val type: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.type) {
            0 -> {
                val activity = this.target as AccountDetailsActivity
                // Logout is offered only when the status string equals DISCONNECTED; any other
                // value, null included, shows a snackbar asking the user to disconnect first. The
                // dialog's positive button routes back to this activity through
                // DialogClickListener type 0.
                if (activity.accountViewModel.atom.currentVpnStatus == "DISCONNECTED") {
                    DialogBuilder(activity).setMessage(activity.getString(R.string.msg_logout))
                        .setPositiveButton(activity.getString(R.string.txt_logout), DialogClickListener(0, activity))
                        .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }.create().show()
                } else {
                    val message = activity.getString(R.string.msg_disconnect_vpn_first)
                    BaseAppCompatActivity.showSnackbar(view, message)
                }
            }
            1 -> {
                val fragment = this.target as UserOnBoardingFragment
                // The button is disabled before the environment switch, so further taps on it are
                // not delivered while it stays disabled.
                fragment.binding?.buttonSecond?.isEnabled = false
                val model = fragment.loginViewModel
                val environment = Environment("Secondary")
                // The Secondary environment is stored before DelayedSecondAction is invoked.
                model.persistenceStorage.setEnvironment(environment)
                UserOnBoardingFragment.DelayedSecondAction(fragment).invoke()
            }
            2 -> {
                val activity = this.target as DashboardActivity
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                // The session-expired error is posted only when the nav host is showing
                // HomeFragment; on any other destination the click does nothing.
                if (fragment is HomeFragment) {
                    val viewModel = fragment.homeViewModel
                    viewModel.uiEventsView.setValue(ConnectionState.ErrorState.ErrorCode(R.string.error_session_expired, "Dashboard"))
                }
            }
            3 -> (this.target as HomeFragment).homeViewModel.resetConnection()
            4 -> (this.target as AlertDialog).dismiss()
            5 -> {
                val fragment = this.target as LocationsFragment
                fragment.binding?.header?.hide()
                fragment.binding?.backButton?.hide()
                fragment.viewModel.analytics.trackEvent(AppEvent.RetryLocationsClicked.INSTANCE)
                val model = fragment.viewModel
                // The header and back button are hidden and the retry is tracked first. The
                // refetch then runs on the io dispatcher inside viewModelScope, so it is cancelled
                // if the view model is cleared.
                model.viewModelScope.launch(model.dispatcherProvider.io) {
                    app.locations.fragment.FetchLocationsCoroutine(model, true).invoke()
                }
            }
            6 -> {
                val location = this.target as AtomDataManager.Location
                val direction = ActionLocationToSearch(location)
                // Navigating only from searchFragment avoids calling an action the current
                // destination does not own, which the navigation library rejects with an
                // exception.
                if (view.findNavController().currentDestination?.id == R.id.searchFragment) {
                    view.findNavController().navigate(direction)
                }
            }
            7 -> {
                val fragment = this.target as CitiesFragment
                val navController = fragment.findNavController()
                val locations = AtomBPCLocations()
                // The country's locations are copied into a fresh AtomBPCLocations, which becomes
                // the search destination's argument.
                locations.addAll(fragment.args.value.country.locations)
                val direction = ActionCitiesToSearch(locations)
                if (navController.currentDestination?.id == R.id.citiesFragment) {
                    navController.navigate(direction)
                }
            }
            8 -> ((this.target as SearchFragment).activity as LocationsActivity).onBackPressed()
            9 -> {
                val fragment = this.target as UserConsentFragment
                // getString needs the fragment attached to an activity, so a click on a detached
                // fragment does nothing.
                if (fragment.activity != null) {
                    val url = fragment.getString(R.string.url_app_link, "privacypolicy")
                    fragment.openUrl(url)
                }
            }
            10 -> (this.target as ReferAFriendActivity).viewModel.handle(ReferAFriendState.ReferAFriendReady.INSTANCE)
            11 -> {
                val fragment = this.target as SplitTunnelingFragment
                // Nothing to do when the "do not allow" mode is already selected
                if (fragment.binding?.checkThree?.isChecked == true) {
                    return
                }
                // Order matters here. The back event is sent, then the radios are set so only the
                // third is checked. The mode is written to both the view model and persistent
                // storage, and the refresh event comes last, after the new mode has been saved.
                fragment.viewModel.onEvent(SplitTunnelingHomeEvent.SplitTunnelingHomeBack.INSTANCE)
                fragment.binding?.checkOne?.isChecked = false
                fragment.binding?.checkTwo?.isChecked = false
                fragment.binding?.checkThree?.isChecked = true
                val model = fragment.viewModel
                model.searchQuery = "split_tunnel_do_not_allowed_apps"
                model.persistenceStorage.saveSplitTunnelStatus("split_tunnel_do_not_allowed_apps")
                fragment.viewModel.onEvent(SplitTunnelingHomeEvent.SplitTunnelingHomeRefresh.INSTANCE)
            }
            12 -> ((this.target as SearchAppsFragment).activity as SplitTunnelingActivity).onBackPressed()
            13 -> {
                val fragment = this.target as TroubleshootActionFragment
                // With the Proxy protocol the reason is ignored and the locations screen always
                // opens.
                if (fragment.viewModel.protocol == "Proxy") {
                    fragment.openActivity(LocationsActivity::class.java)
                } else {
                    // An action string other than the three below leaves the click with no effect.
                    when (fragment.reason.action) {
                        "switch_server" -> {
                            if (fragment.context != null) {
                                fragment.viewModel.recentConnection.connectVia = "Support"
                                // connectVia is set to Support and the runnable is posted 200 ms
                                // later on the main looper, but only while a context exists; the
                                // dashboard opens in either case.
                                Handler(Looper.getMainLooper()).postDelayed(DelayedActionRunnable(fragment, 1), 200L)
                            }
                            fragment.openActivity(DashboardActivity::class.java)
                        }
                        "switch_protocol" -> fragment.openActivity(ProtocolActivity::class.java)
                        "switch_to_wireguard" -> {
                            fragment.openActivity(DashboardActivity::class.java)
                            if (fragment.context != null) {
                                val model = fragment.viewModel
                                // The dashboard opens first, then HandleSwitchToWireGuard runs in
                                // viewModelScope, which is cancelled with the view model.
                                model.viewModelScope.launch {
                                    (com.valtavo.ui.dashboard.ui.home.HandleSwitchToWireGuard(model, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit).invoke(this)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val activity = this.target as TroubleshootActivity
                val extras = activity.intent.extras
                // The utc extra may be absent, in which case the cancel event carries null; the
                // event is tracked before the activity finishes.
                val utc = extras?.getParcelable<AppEvent.UnableToConnectEvent>("utc")
                val viewModel = activity.viewModel
                viewModel.analytics.trackEvent(AppEvent.CancelTroubleshootEvent(utc, "troubleshoot screen"))
                activity.finish()
            }
        }
    }
}
