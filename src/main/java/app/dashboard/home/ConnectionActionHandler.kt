/*
 * Handles a tap on a connection item on the home screen. A one-second debounce uses the fragment's
 * lastConnectTime. The item then either starts its Intent or, for a slug action, opens a
 * member-area page chosen by whether the registered user has the port forwarding add-on, and
 * records an add-on click event.
 */
package app.dashboard.home

import android.content.Intent
import android.os.SystemClock
import app.browser.openUrl
import analytics2.AppEvent
import com.valtavo.core.data.analytics.Screen
import com.valtavo.core.model.ActionType
import com.valtavo.core.model.ConnectionInfo
import com.valtavo.ui.dashboard.ui.home.HomeFragment

class ConnectionActionHandler(val fragment: HomeFragment) : Function1<ConnectionInfo, Unit> {

    override fun invoke(info: ConnectionInfo) {
        // Ignore repeated clicks within one second
        if (SystemClock.elapsedRealtime() - fragment.lastConnectTime > 1000) {
            // The timestamp is stored before the action runs, so a second tap within 1000 ms is
            // dropped however long the action takes.
            fragment.lastConnectTime = SystemClock.elapsedRealtime()
            info.run {
                if (info.actionType == ActionType.ActionIntent) {
                    // The action is cast to Intent without a check, so ActionIntent items must
                    // carry an Intent.
                    fragment.startActivity(action as Intent)
                } else if (info.actionType == ActionType.ActionSlug) {
                    // A missing user, profile, add-on list or port forwarding entry all give null
                    // here, so each of them leads to the "addons" page.
                    fragment.homeViewModel.userManager.getRegisteredUser()?.profileData?.activeAddons?.find { activeAddons -> activeAddons.slug == "port_forwarding" }
                        .let { activeAddons ->
                            if (activeAddons != null) {
                                fragment.homeViewModel.getMemberAreaUrl("portforwarding")
                            } else {
                                fragment.homeViewModel.getMemberAreaUrl("addons")
                            }
                        }?.let { memberAreaUrl ->
                            fragment.openUrl(memberAreaUrl)
                        }
                    // The add-on click is tracked for every slug action, whether or not a URL was
                    // opened.
                    fragment.homeViewModel.analytics.analytics.track(AppEvent.ClickAddOnEvent(Screen.Dashboard.toString()))
                } else if (info.actionType == ActionType.ActionNone) {
                }
            }
        }
    }
}
