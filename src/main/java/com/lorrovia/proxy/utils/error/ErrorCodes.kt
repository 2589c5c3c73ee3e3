package com.lorrovia.proxy.utils.error

/**
 * Error codes of the proxy client and their messages. The codes are vals so Java reads them as
 * get_6001() and so on.
 */
object ErrorCodes {
    val _6001 = 6001
    val _6004 = 6004
    val _6005 = 6005
    val _6006 = 6006

    private val messages = mapOf(
        _6001 to "Proxy access token could not be obtained",
        _6004 to "Proxy credentials are not set",
        _6005 to "Proxy is already connected",
        _6006 to "Proxy is not available for this application",
    )

    fun getErrorMessage(code: Int): String = messages[code] ?: "Proxy request failed ($code)"
}
