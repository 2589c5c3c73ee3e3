package com.valtavo.ui.settings.ui.advanced

import analytics.EventTracker
import androidx.lifecycle.ViewModel
import app.preferences.AppState
import com.google.gson.Gson

/**
 * Gives the advanced settings tab the protocol now chosen.
 */
class AdvancedFragmentViewModel(
    private val persistenceStorage: AppState,
    val analytics: EventTracker,
    gson: Gson
) : ViewModel() {

    val protocol: String
        get() = persistenceStorage.getProtocol()
}
