/*
 * Builds the navigation entries shown for three account states: signed out, signed in, and unpaid.
 * Each method returns a new list of NavigationModel items. Each item pairs an icon resource, a
 * label resolved through the held Context, and a NavigationActions value. The list order is the
 * order in which items are added.
 */
package com.valtavo.core.data.dashboard.navigation

import android.content.Context
import com.valtavo.android.pureb2b.R
import com.valtavo.core.model.navigation.NavigationActions
import com.valtavo.core.model.navigation.NavigationModel

class NavigationDataSource constructor(private val context: Context) {

    /**
     * Signed-out list of three entries, with login first and no account-only actions. Labels are
     * read from resources on every call, so a new call picks up the current locale.
     */
    fun getNavigationList(): List<NavigationModel> = ArrayList<NavigationModel>().apply {
        add(NavigationModel(R.drawable.ic_user_login, context.getString(R.string.txt_login), NavigationActions.LOGIN))
        add(NavigationModel(R.drawable.ic_menu_gateway, context.getString(R.string.locations), NavigationActions.SHARED_LOCATION))
        add(NavigationModel(R.drawable.ic_menu_settings, context.getString(R.string.settings), NavigationActions.SETTINGS))
    }

    /**
     * Signed-in list of five entries: login is replaced by gateways, and account details and
     * rate-us follow settings.
     */
    fun getNavigationListLoggedIn(): List<NavigationModel> = ArrayList<NavigationModel>().apply {
        add(NavigationModel(R.drawable.ic_menu_shared_locations, context.getString(R.string.gateways), NavigationActions.GATEWAYS))
        add(NavigationModel(R.drawable.ic_menu_gateway, context.getString(R.string.locations), NavigationActions.SHARED_LOCATION))
        add(NavigationModel(R.drawable.ic_menu_settings, context.getString(R.string.settings), NavigationActions.SETTINGS))
        add(NavigationModel(R.drawable.ic_user_profile, context.getString(R.string.account_details), NavigationActions.ACCOUNT_DETAILS))
        add(NavigationModel(R.drawable.ic_star, context.getString(R.string.rate_us), NavigationActions.RATE_US))
    }

    /**
     * Four entries: the first three of the signed-in list, with logout added last in place of
     * account details and rate-us.
     */
    fun getNavigationListUnPaidUser(): List<NavigationModel> = ArrayList<NavigationModel>().apply {
        add(NavigationModel(R.drawable.ic_menu_shared_locations, context.getString(R.string.gateways), NavigationActions.GATEWAYS))
        add(NavigationModel(R.drawable.ic_menu_gateway, context.getString(R.string.locations), NavigationActions.SHARED_LOCATION))
        add(NavigationModel(R.drawable.ic_menu_settings, context.getString(R.string.settings), NavigationActions.SETTINGS))
        add(NavigationModel(R.drawable.ic_user_logout, context.getString(R.string.txt_logout), NavigationActions.LOGOUT))
    }

}
