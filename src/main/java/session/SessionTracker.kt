package session

/**
 * The install-attribution tracker of the session: UserSession sends its advertising id (adid) with
 * the user's identity at login.
 */
interface SessionTracker {
    fun getAdid(): String?
}
