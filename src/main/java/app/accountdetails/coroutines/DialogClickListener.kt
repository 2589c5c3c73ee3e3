/*
 * Routes a dialog button press to one of several screen actions, chosen by the integer type and
 * applied to target, which each branch casts to the class it needs. The type and target pair is
 * fixed at construction but only checked at click time, so a mismatched target fails with
 * ClassCastException when the button is pressed. ViewClickListener builds type 0 for its logout
 * confirmation, and any type outside 0 to 7 treats target as a no-argument function.
 */
package app.accountdetails.coroutines

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import analytics2.AppEvent
import app.base.LanguageSettingsFragment
import app.connection3.ConnectionFragment
import com.valtavo.android.pureb2b.R
import com.valtavo.ui.accountdetails.AccountDetailsActivity
import com.valtavo.ui.auth.login.LoginEffect
import com.valtavo.ui.auth.useronboarding.UserOnBoardingFragment
import app.dialogs.MainActivity as BaseAppCompatActivity
import com.valtavo.ui.locations.ui.search.SearchFragment
import com.valtavo.ui.locations.ui.search.SearchViewModel
import com.valtavo.ui.permissions.vpnpermission.VpnPermissionActivity
import settings.general.GeneralSettingsFragment

class DialogClickListener(val type: Int, val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (this.type) {
            0 -> (this.target as AccountDetailsActivity).logout()
            1 -> ((this.target as UserOnBoardingFragment).requireActivity() as BaseAppCompatActivity).logout()
            2 -> (this.target as ConnectionFragment<*>).loginViewModel.handleAuthResult(LoginEffect.GetUserInfo(0))
            3 -> {
                target as SearchFragment

                // If the dialog has no txt_comment view, the safe call gives null and toString
                // turns it into the text "null", not an empty string.
                val comment = (dialog as AlertDialog).findViewById<TextView>(R.id.txt_comment)?.text.toString()
                val via = target.locationArgs.via
                // The search term is read only while the results state is EmptyResult; any other
                // state sends an empty search parameter.
                val searchParam = (target.viewModel.searchResults.value as? SearchViewModel.SearchState.EmptyResult)?.searchParam ?: ""
                val filter = target.viewModel.filterNames
                val submitRequestLocationEvent = AppEvent.SubmitRequestLocationEvent(searchParam, comment, via, filter)
                target.viewModel.analytics.analytics.track(submitRequestLocationEvent)
            }
            4 -> (this.target as FragmentActivity).finish()
            5 -> {
                val activity = this.target as VpnPermissionActivity
                activity.viewModel.atom.requestVpnPermission(activity)
            }
            6 -> {
                val fragment = this.target as GeneralSettingsFragment
                fragment.generalViewModel.analytics.trackEvent(AppEvent.VpnSettingsOpened.INSTANCE)
                try {
                    val intent = Intent("android.net.vpn.SETTINGS")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    fragment.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            7 -> {
                val fragment = this.target as LanguageSettingsFragment
                fragment.setCheckedLanguage(fragment.viewModel.settingsRepository.languageIndex())
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val actionPositiveBtn = this.target as () -> Unit
                // The dialog is cancelled before the action runs; a null dialog throws here and
                // the action never runs.
                dialog!!.cancel()
                actionPositiveBtn()
            }
        }
    }
}
