package shortcuts

/** What the add-shortcut screen's view model is told about the user's choice (the button tapped). */
interface CountryResult
