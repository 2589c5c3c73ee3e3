/*
 * Throws a PingException when a reference is null. The exception carries the given code, that
 * code's table message and a NullPointerException naming the argument.
 */
package com.soltebex.util

import com.soltebex.util.error.PingErrorCodes
import com.soltebex.util.error.PingException

internal object PreRequisite {
    @Throws(PingException::class)
    fun <T> checkNotNull(reference: T, name: String, errorCode: Int) {
        if (reference == null) {
            throw PingException(errorCode, PingErrorCodes.getErrorMessage(errorCode), NullPointerException("Argument `$name` can not be null"))
        }
    }
}
