/*
 * Supplies the navigation entries for the TV build. It repeats the signed-out and signed-in lists
 * of NavigationDataSource with the same icons, labels and actions in the same order. There is no
 * unpaid-user list here, so callers on this path choose between only two states. Each call builds
 * a new list and resolves labels through the held Context at that moment.
 */
package com.valtavo.core.data.dashboard.navigation

import android.content.Context
import com.valtavo.android.pureb2b.R
import com.valtavo.core.model.navigation.NavigationActions
import com.valtavo.core.model.navigation.NavigationModel

class NavigationDataSourceTV constructor(private val context: Context) {
    /**
     * Three entries for a signed-out user: login, locations and settings.
     */
    fun getNavigationList(): List<NavigationModel> = ArrayList<NavigationModel>().apply {
        add(
            NavigationModel(
                R.drawable.ic_user_login,
                context.getString(R.string.txt_login),
                NavigationActions.LOGIN
            )
        )
        add(
            NavigationModel(
                R.drawable.ic_menu_gateway,
                context.getString(R.string.locations),
                NavigationActions.SHARED_LOCATION
            )
        )
        add(
            NavigationModel(
                R.drawable.ic_menu_settings,
                context.getString(R.string.settings),
                NavigationActions.SETTINGS
            )
        )
    }

    /**
     * Five entries for a signed-in user; login is absent, and account details and rate-us are
     * appended after settings.
     */
    fun getNavigationListLoggedIn(): List<NavigationModel> = ArrayList<NavigationModel>().apply {
        add(
            NavigationModel(
                R.drawable.ic_menu_shared_locations,
                context.getString(R.string.gateways),
                NavigationActions.GATEWAYS
            )
        )
        add(
            NavigationModel(
                R.drawable.ic_menu_gateway,
                context.getString(R.string.locations),
                NavigationActions.SHARED_LOCATION
            )
        )
        add(
            NavigationModel(
                R.drawable.ic_menu_settings,
                context.getString(R.string.settings),
                NavigationActions.SETTINGS
            )
        )
        add(
            NavigationModel(
                R.drawable.ic_user_profile,
                context.getString(R.string.account_details),
                NavigationActions.ACCOUNT_DETAILS
            )
        )
        add(
            NavigationModel(
                R.drawable.ic_star,
                context.getString(R.string.rate_us),
                NavigationActions.RATE_US
            )
        )
    }
}
