/*
 * Adds a suspending entry point to DashboardViewModel that parses a URI through deeplinkManager
 * and passes the result to dispatchDeeplink or redirects to login.
 */
package com.valtavo.ui.dashboard

import android.net.Uri
import com.valtavo.core.manager.deeplink.DeepLinkResult.DeepLinkLogin

// Deeplinks that require a login are only dispatched for registered users
suspend fun DashboardViewModel.handleDeeplinkCoroutine(uri: Uri) {

    val deeplink = deeplinkManager.parseDeeplinkData(uri)

    when {
        // A null parse result reaches the else branch, where dispatchDeeplink reports it invalid.
        DeepLinkLogin.Login.INSTANCE == deeplink?.preAction || DeepLinkLogin.AutoLogin.INSTANCE == deeplink?.preAction -> {
            if (userManager.isRegistered()) {
                dispatchDeeplink(deeplink)
            } else {
                // Clearing handled lets PerformChecks post Hidden later.
                deeplinkManager.handled = false
                navigationEvents.value = DeeplinkAction.LoginAction.INSTANCE
            }
        }

        else -> {
            dispatchDeeplink(deeplink)
        }
    }
}
