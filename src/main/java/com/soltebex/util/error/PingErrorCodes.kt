/*
 * Maps the ping error codes 10000 to 10004 to fixed messages. The messages live in a
 * SparseArrayCompat that is filled once, when the object is first used.
 */
package com.soltebex.util.error

import androidx.collection.SparseArrayCompat

internal object PingErrorCodes {
    const val code10000 = 10000
    const val code10001 = 10001
    const val code10002 = 10002
    const val code10003 = 10003
    const val code10004 = 10004

    private val errorWithCodes = SparseArrayCompat<String>()

    init {
        errorWithCodes.append(code10000, "Ping is not initialized")
        errorWithCodes.append(code10001, "Host should not be null")
        errorWithCodes.append(code10002, "Ping interrupted")
        errorWithCodes.append(code10003, "Ping configuration should not be null")
        errorWithCodes.append(code10004, "Ping is already running")
    }

    fun getErrorMessage(errorCode: Int): String {
        // Codes missing from the table return the generic unknown-error text. For example, 10002
        // yields "Ping interrupted" and 12345 yields the fallback.
        return when (errorWithCodes.get(errorCode)) {
            null -> {
                "Ping Checker: Unknown error"
            }

            else -> errorWithCodes.get(errorCode) ?: ""
        }
    }
}
