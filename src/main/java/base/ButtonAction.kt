package base

import shortcuts.CountryResult

/** The buttons of the add-shortcut screen, posted to its view model when tapped. */
enum class ButtonAction : CountryResult {
    SAVE
}
