package shortcuts

/** The outcome of saving a shortcut: saved, or one with that name and location exists already. */
enum class ShortcutResult {
    SUCCESS,
    EXISTS
}
