package app.connection3

/** Told when a connection attempt is still connecting once its timeout has run out. */
fun interface ConnectionDisconnectedListener {
    fun onConnectionTimeout()
}
