package com.valtavo.ui.settings.ui.general

import analytics.EventTracker
import android.content.Context
import androidx.lifecycle.ViewModel
import com.valtavo.core.atom.Atom
import com.valtavo.core.data.inventory.LocationRepository
import com.valtavo.core.data.splittunnel.SplitTunnelRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import app.language.LocalizedStrings
import app.preferences.AppState
import rating.UserSession
import javax.inject.Inject

/**
 * Of the injected dependencies, only settingsRepository is used by the members declared here.
 */
@HiltViewModel
class GeneralViewModel @Inject constructor(
    val context: Context,
    private val userManager: UserSession,
    val analytics: EventTracker,
    private val locationRepository: LocationRepository,
    private val persistenceStorage: AppState,
    private val settingsRepository: LocalizedStrings,
    private val splitTunnelRepository: SplitTunnelRepository,
    private val atom: Atom
) : ViewModel() {

    /**
     * The theme value is passed on as given; nothing here checks its range.
     */
    fun setTheme(theme: Int) {
        settingsRepository.setTheme(theme)
    }

}
