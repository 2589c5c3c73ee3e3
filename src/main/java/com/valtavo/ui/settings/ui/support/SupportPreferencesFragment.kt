/*
 * Shows the support menu from a preference XML and routes taps on it to web pages or to child
 * screens. It shares QuickHelpViewModel and HomeViewModel with the activity. Through them it reads
 * the user's registration and VPN status, sends analytics, and posts SupportActionSubmit so the
 * host toolbar shows the support settings title. Tapped screens replace this list in the same
 * childListFragment container that QuickHelpFragment fills.
 */
package com.valtavo.ui.settings.ui.support

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import analytics2.AppEvent
import app.troubleshoot.TroubleshootFragment2
import app.util.AppUtils
import app.util.AppUtils.Companion.replaceFragmentInContainer
import com.valtavo.android.pureb2b.R
import com.valtavo.ui.dashboard.ui.home.HomeViewModel
import com.valtavo.util.BadgePreference
import settings.support.fragment.CommunitySupportFragment
import ui.HiltPreferenceFragment

class SupportPreferencesFragment : HiltPreferenceFragment() {

    // region [Private Properties]

    private val quickHelpViewModel: QuickHelpViewModel by activityViewModels()
    private val homeViewModel: HomeViewModel by activityViewModels()

    // endregion

    // region [Fragment]

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(
            R.xml.support_preferences,
            rootKey
        )
        // For unregistered users the troubleshoot entry is removed from the "preference_more"
        // category. If either the category or the entry is missing, the screen is left as is.
        if (!homeViewModel.userManager.isRegistered() && activity != null) {
            val more = findPreference<PreferenceCategory>("preference_more")
            if (more != null) {
                val troubleshoot = more.findPreference<BadgePreference>("preference_troubleshoot")
                if (troubleshoot != null) {
                    more.removePreference(troubleshoot)
                }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each time this view is created, the screen-view event is logged and Submit is posted.
        // The host then resets the toolbar title to title_support_settings.
        quickHelpViewModel.analytics.trackEvent(AppEvent.ViewSupportScreenEvent.INSTANCE)
        quickHelpViewModel.onScreenEvent(SupportAction.SupportActionSubmit.INSTANCE)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Returns false, meaning the click is not handled, when the fragment is not attached to an
        // activity.
        val context = activity ?: return false
        return when (preference.key) {
            "preference_support_center" -> {
                quickHelpViewModel.analytics.trackEvent(AppEvent.SupportCenterClickEvent.INSTANCE)
                // The web link comes from the url_app_link format string with "supportcenter" as
                // its argument. The FAQ entry below uses the same format with "faqs".
                val url = getString(R.string.url_app_link, "supportcenter")
                activity?.let {
                    AppUtils.openUrlInWebView(it, url, true)
                }
                true
            }

            "preference_frequently_ask_questions" -> {
                val url = getString(R.string.url_app_link, "faqs")
                activity?.let {
                    AppUtils.openUrlInWebView(it, url, true)
                }
                true
            }

            "preference_troubleshoot" -> {
                // The VPN status is read at the moment of the tap and sent with the analytics
                // event.
                val currentVpnStatus = homeViewModel.currentVpnStatus
                homeViewModel.analytics.trackEvent(AppEvent.TroubleshootScreenClickEvent(currentVpnStatus))
                // The troubleshoot screen takes this list's place in the shared container. The
                // host then titles it from the actions it receives.
                replaceFragmentInContainer(R.id.childListFragment, TroubleshootFragment2(false), true)
                true
            }

            "preference_community_support" -> {
                quickHelpViewModel.analytics.trackEvent(AppEvent.ClickBetaCommunityEvent.INSTANCE)
                replaceFragmentInContainer(R.id.childListFragment, CommunitySupportFragment(), true)
                true
            }

            else -> {
                // Unknown keys return false so the default preference click handling still runs.
                false
            }
        }
    }

    // endregion
}
