/*
 * Gives the language screen the localized strings, the other-devices repository and the event
 * tracker as public fields. It holds no state or logic of its own.
 */
package com.valtavo.ui.settings.ui.general.language

import analytics.EventTracker
import androidx.lifecycle.ViewModel
import com.valtavo.core.data.otherdevice.OtherDevicesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import app.language.LocalizedStrings
import javax.inject.Inject

@HiltViewModel
class LanguageViewModel @Inject constructor(
    @JvmField val settingsRepository: LocalizedStrings,
    @JvmField val otherDevicesRepository: OtherDevicesRepository,
    @JvmField val analyticsTracker: EventTracker,
) : ViewModel() {
}
