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
    @JvmField val analytics: EventTracker,
    @JvmField val locationRepository: LocationRepository,
    private val persistenceStorage: AppState,
    private val settingsRepository: LocalizedStrings,
    @JvmField val splitTunnelRepository: SplitTunnelRepository,
    private val atom: Atom
) : ViewModel() {

    /**
     * The theme value is passed on as given; nothing here checks its range.
     */
    fun setTheme(theme: Int) {
        settingsRepository.setTheme(theme)
    }

    // The members below serve GeneralSettingsFragment and its click listeners.

    /** The store whose protocol the always-on check reads. */
    val vpnManager: AppState get() = persistenceStorage

    /** The store the clear-preferences action reads and restores the switches and protocol from. */
    @JvmField val settingsStore: AppState = persistenceStorage

    fun isLoggedIn(): Boolean = userManager.isRegistered()

    /** The stored night mode (-1 system, 1 light, 2 dark), system when none is stored. */
    fun getThemePreference(key: String): Int = settingsRepository.preferences.getThemeId(key, -1)

    fun setManualThemeSwitch(mode: Int) = setTheme(mode)

    fun getPersonalisedServerPref(): Boolean = persistenceStorage.isPersonalizedServerEnabled()

    fun setPersonalisedServerPref(enabled: Boolean) = persistenceStorage.setPersonalizedServerEnabled(enabled)

    fun isSpeedTestEnabled(): Boolean = persistenceStorage.isSpeedTestEnabled()

    fun getLanguages(): Array<CharSequence> = settingsRepository.languageNames()

    fun getLanguageIndex(): Int = settingsRepository.languageIndex()
}
