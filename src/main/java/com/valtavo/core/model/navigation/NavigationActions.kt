package com.valtavo.core.model.navigation

/**
 *
 * Description: Navigation actions available in App
 */
enum class NavigationActions {
    /**
     * NavigationModel's badge and alert checks depend on NOTIFICATION and ACCOUNT_DETAILS.
     */
    LOGIN,
    SHARED_LOCATION,
    GATEWAYS,
    SETTINGS,
    ACCOUNT_DETAILS,
    RATE_US,
    REFER_A_FRIEND,
    SETUP_DEVICE,
    NOTIFICATION,
    LOGOUT
}
