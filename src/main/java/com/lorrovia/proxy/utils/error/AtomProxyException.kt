package com.lorrovia.proxy.utils.error

/**
 * A failure of the proxy client: one of ErrorCodes, or the HTTP code the proxy API answered with
 * (404 when no server is found).
 */
class AtomProxyException(
    val code: Int,
    message: String = ErrorCodes.getErrorMessage(code)
) : RuntimeException(message)
