package com.valtavo.ui.dashboard

/**
 * Requests from the home screen's banner and shortcuts to the hosting activity.
 */
sealed class HomeScreenEvent {
    // Opens the feature with this slug, such as "split-tunneling".
    data class OpenFeature(val slug: String) : HomeScreenEvent()

    // Switches to another server.
    object SwitchServer : HomeScreenEvent()

    // Opens the web page known by this key, such as "URL_SUPPORT_CENTER".
    data class OpenUrl(val key: String) : HomeScreenEvent()
}
