package app.shared

/** State shared by the app's screens; lock guards changes made to it across threads. */
object SharedState {
    @JvmField
    val lock = Any()
}
