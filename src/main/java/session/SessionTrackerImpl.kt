package session

import analytics.EventTracker
import android.content.Context
import app.preferences.AppState

/**
 * The graph's SessionTracker (App.appHelper, UserSession). No attribution SDK is part of this build
 * (ServerConfig drops its key), so no attribution id is ever assigned: getAdid() stays null.
 */
class SessionTrackerImpl(
    private val context: Context,
    private val analytics: EventTracker,
    private val appState: AppState
) : SessionTracker {
    private var adid: String? = null

    override fun getAdid(): String? = adid
}
