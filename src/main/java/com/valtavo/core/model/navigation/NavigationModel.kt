package com.valtavo.core.model.navigation

/**
 * Description: Data class for navigation item in navigation list
 */
class NavigationModel(
    var icon: Int,
    var title: String,
    val navigationAction: NavigationActions,
    var notificationCount: Int = 0,
    var gracePeriod: Boolean = false
) {
    /**
     * Description: get Notification Count
     */
    fun getNotificationCountInString() = notificationCount.toString()

    /**
     * Description: should show Notification or Not
     */
    fun showNotification() = navigationAction === NavigationActions.NOTIFICATION && notificationCount > 0

    /**
     * Description: Should Show Alert/Grace Period for Account Page
     */
    fun showAlert() = navigationAction === NavigationActions.ACCOUNT_DETAILS && gracePeriod
}
