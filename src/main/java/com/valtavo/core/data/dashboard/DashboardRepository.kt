/*
 * Chooses the dashboard navigation list from the session's unpaid and registered state and from
 * whether the device is Android TV. It picks one of five lists, two of them from a separate TV
 * data source.
 */
package com.valtavo.core.data.dashboard

import com.valtavo.core.data.dashboard.navigation.NavigationDataSource
import com.valtavo.core.data.dashboard.navigation.NavigationDataSourceTV
import com.valtavo.core.model.navigation.NavigationModel
import rating.UserSession

class DashboardRepository(
    private val userManager: UserSession,
    private val navigationDataSource: NavigationDataSource,
    private val navigationDataSourceTV: NavigationDataSourceTV
) {
    fun getNavigationList(isAndroidTV: Boolean): List<NavigationModel> {
        // Unpaid is checked first, so an unpaid user gets the unpaid list even if registered, on
        // phone and TV alike; only this branch ignores isAndroidTV.
        return if (userManager.isUnpaid()) {
            navigationDataSource.getNavigationListUnPaidUser()
        } else when{
            // A registered, paid user gets the logged-in list, e.g. on TV it comes from
            // navigationDataSourceTV.getNavigationListLoggedIn().
            userManager.isRegistered() -> {
                if (isAndroidTV) {
                    navigationDataSourceTV.getNavigationListLoggedIn()
                } else {
                    navigationDataSource.getNavigationListLoggedIn()
                }
            }
            else -> {
                // A user who is neither unpaid nor registered gets the default list from the
                // source that matches the device.
                if (isAndroidTV) {
                    navigationDataSourceTV.getNavigationList()
                } else {
                    navigationDataSource.getNavigationList()
                }
            }
        }
    }
}
