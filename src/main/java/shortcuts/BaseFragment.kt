package shortcuts

/** The location picker's base: the same Hilt fragment base as the shortcut list. */
typealias BaseFragment = base.BaseFragment
