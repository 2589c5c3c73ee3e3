/*
 * Routes one click to one of several screen actions, chosen by the integer actionId given at
 * construction. Each branch casts action to the one type it expects, so the id and the object
 * passed with it must match. Most branches only read from that object and call into it. The
 * dashboard branch also writes lastTimestamp to space out repeated clicks. Every id without its
 * own branch falls to the last one.
 */
package app.ui

import android.content.Intent
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import androidx.drawerlayout.widget.DrawerLayout
import analytics2.AppEvent
import app.accountdetails.coroutines.DialogClickListener
import app.accountdetails.coroutines.FragmentClickListener
import app.accountdetails.coroutines.MultiActionClickListener
import app.connection3.DismissClickListener
import app.locations.fragment.LocationsToCitiesAction
import app.search.LocationDialogShowListener
import app.troubleshoot.TroubleshootFragment2
import app.util.AppUtils
import errors.ErrorCodeDialogFragment
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.model.Environment
import com.valtavo.ui.auth.useronboarding.UserOnBoardingFragment
import com.valtavo.ui.dashboard.DashboardActivity
import com.valtavo.ui.dashboard.ui.home.HomeViewModel
import com.valtavo.ui.locations.ui.search.SearchFragment
import com.valtavo.ui.locations.ui.search.SearchViewModel
import com.valtavo.ui.permissions.vpnpermission.VpnPermissionActivity
import com.valtavo.ui.permissions.vpnpermission.VpnPermissionViewModel
import com.valtavo.ui.referafriend.ReferAFriendActivity
import com.valtavo.ui.settings.ui.advanced.splittunneling.home.SplitTunnelingFragment
import com.valtavo.ui.settings.ui.advanced.splittunneling.home.SplitTunnelingHomeEvent
import com.valtavo.ui.settings.ui.support.QuickHelpFragment
import com.valtavo.ui.settings.ui.support.TroubleshootBaseActivity
import io.intercom.android.sdk.activities.IntercomCarouselActivity
import dialogs.DialogBuilder

class ActionClickListener(val actionId: Int, val action: Any) : View.OnClickListener {

	override fun onClick(view: View?) {
		when (actionId) {
			1 -> {
				val dashboard = action as DashboardActivity
				// Click guard: the support screen opens only if more than 1000 ms have passed
				// since the last accepted click, and only an accepted click resets the timestamp.
				// For example, after a click accepted at 5000 ms, a click at 5600 ms gives 600 and
				// is ignored, while one at 6100 ms gives 1100 and opens the screen. A gap of
				// exactly 1000 ms is ignored.
				if (SystemClock.elapsedRealtime() - dashboard.lastTimestamp > 1000) {
					dashboard.lastTimestamp = SystemClock.elapsedRealtime()
					dashboard.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
					dashboard.getViewModel().trackScreen("Support")
					dashboard.startActivity(Intent(dashboard, TroubleshootBaseActivity::class.java))
				}
			}
			2 -> {
				val mLocation = action as AtomDataManager.Location
				// This local action shadows the constructor property for the rest of this branch.
				val action = LocationsToCitiesAction(mLocation)
				val currentDestination = AppUtils.findNavController(view).currentDestination
				// Navigation happens only while the current destination is the locations fragment;
				// with no destination or any other one, the click does nothing.
				if (currentDestination != null && currentDestination.id == R.id.locationsFragment) {
					AppUtils.findNavController(view).navigate(action)
				}
			}
			3 -> {
				val fragment = action as SearchFragment
				val model = fragment.viewModel
				// via must be set, because the !! throws on null before any tracking runs.
				val location = fragment.locationArgs.via!!
				val response = model.searchResults.value

				// A search term is sent only when the last state was an empty result; any other
				// state, or no value yet, sends an empty string.
				val noResults = response as? SearchViewModel.SearchState.EmptyResult
				val searchTerms = noResults?.searchParam ?: ""

				model.analytics.analytics.track(AppEvent.RequestLocationEvent(searchTerms, location, model.filterNames))

				// The event is tracked even when the fragment is detached; only the dialog needs
				// an activity.
				if (fragment.activity != null) {
					val helpDlg = DialogBuilder(fragment.requireActivity())
							.setTitle(fragment.getString(R.string.title_request_location))
							.setView(R.layout.comment_edit_text)
							.applyDefaults()
							.setNegativeButton(fragment.getString(R.string.skip), FragmentClickListener(9))
							.setPositiveButton(fragment.getString(R.string.submit), DialogClickListener(3, fragment))
							.create()

					helpDlg.setOnShowListener(LocationDialogShowListener(helpDlg, fragment))
					helpDlg.show()
				}
			}
			5 -> {
				val activity = action as ReferAFriendActivity
				val url = activity.getString(R.string.url_referral_terms)
				activity.openUrl(activity, url, true)
			}
			6 -> {
				val fragment = action as SplitTunnelingFragment
				// Choosing the option that is already checked returns at once, so nothing is saved
				// or refreshed again.
				if (fragment.binding?.checkOne?.isChecked == true) {
					return
				}
								fragment.viewModel.onEvent(SplitTunnelingHomeEvent.SplitTunnelingHomeBack.INSTANCE)
				fragment.binding?.let {
					it.recyclerView?.let { recyclerView -> AppUtils.setVisibleOrGoneExt(recyclerView, false) }
				}
				fragment.binding?.let {
					it.secondRecyclerView?.let { recyclerView -> AppUtils.setVisibleOrGoneExt(recyclerView, false) }
				}
				// The three check boxes act as one choice: one is checked and the other two are
				// cleared.
				fragment.binding?.checkTwo?.setChecked(false)
				fragment.binding?.checkOne?.setChecked(true)
				fragment.binding?.checkThree?.setChecked(false)

				// The same status string goes to the view model and to storage, and the refresh
				// event below runs only after both are set.
				fragment.viewModel.searchQuery = "split_tunnel_status_off"
				fragment.viewModel.persistenceStorage.saveSplitTunnelStatus("split_tunnel_status_off")
								fragment.viewModel.onEvent(SplitTunnelingHomeEvent.SplitTunnelingHomeRefresh.INSTANCE)
			}

			8 -> {
				val dialogFragment = action as ErrorCodeDialogFragment
				dialogFragment.context?.let {
					val layoutInflater = LayoutInflater.from(dialogFragment.activity)
					val numberPickerView = layoutInflater.inflate(R.layout.dialog_number_picker, null)
					val numberPicker = numberPickerView.rootView.findViewById<NumberPicker>(R.id.numberPicker)
					// Codes are turned into strings and sorted as text, so 9, 10 and 100 come out
					// as 10, 100, 9.
					val errors = (dialogFragment.viewModelLazy.value as HomeViewModel).errors
					val errorCodes = mutableListOf<String>()
					for (error in errors) {
						errorCodes.add(error.errorCode.toString())
					}

					errorCodes.sort()

					// With no errors no dialog is shown; otherwise maxValue would be set to -1.
					if (errorCodes.isEmpty()) return@let
					// Picker indexes run from 0 to size - 1 and map one to one onto the sorted
					// labels; three codes give 0..2.
					numberPicker.minValue = (0)
					numberPicker.maxValue = errorCodes.size - 1
					numberPicker.displayedValues = errorCodes.toTypedArray()

					DialogBuilder(it).setTitle(R.string.select_error_code).setView(numberPickerView)
							.setPositiveButton(R.string.select, MultiActionClickListener(dialogFragment, 7, numberPicker))
							.setNegativeButton(R.string.cancel, DismissClickListener(4))
							.create()
							.show()
				}
			}
			9 -> {
				val mFragment = action as TroubleshootFragment2
				// With an empty back stack there is nothing to pop, so the dashboard is launched
				// instead.
				if (mFragment.requireActivity().supportFragmentManager.backStackEntryCount == 0) {
					mFragment.launchActivity(null, DashboardActivity::class.java)
				} else {
					mFragment.requireActivity().supportFragmentManager.popBackStack()
				}
			}
			7 -> {
				val helpFragment = action as QuickHelpFragment
				AppUtils.hideSoftKeyboard(helpFragment)
				// With an empty back stack the activity's own back handling runs; otherwise only
				// the top entry is popped.
				if (helpFragment.requireActivity().supportFragmentManager.backStackEntryCount == 0) {
					helpFragment.requireActivity().onBackPressed()
				} else {
					helpFragment.requireActivity().supportFragmentManager.popBackStack()
				}
			}
			0 -> {
				val mFragment = action as UserOnBoardingFragment
				// The button is disabled before the environment is switched and the request
				// starts; nothing in this branch enables it again.
				mFragment.binding?.buttonThird?.isEnabled = false
				mFragment.loginViewModel.persistenceStorage.setEnvironment(Environment("Tertiary"))
				mFragment.loginViewModel.checkHeadRequest(UserOnBoardingFragment.DelayedThirdAction(mFragment))
			}
			4 -> {
				val mActivity = action as VpnPermissionActivity
				mActivity.requestVpnPermission()
			}
			else -> {
				// Any id without a branch, including unknown ones, lands here, so action must then
				// be an IntercomCarouselActivity.
				val mActivity = action as IntercomCarouselActivity
				IntercomCarouselActivity.openIntercomCarousel(mActivity, view)
			}
		}
	}

}
