/*
 * Converts the cause of an AtomException into an AtomInnerException, so that the error's code,
 * message and cause class name can be stored or passed as a Parcelable. The receiver may be null.
 * A null exception, a null cause or a cause of any type not listed here gives an
 * AtomInnerException with three empty strings. The is checks run in order, so the first type that
 * matches wins.
 */
@file:JvmName("AtomInnerExceptionKt")

package com.valtavo.core.model

import com.lorrovia.core.exceptions.AtomAPIException
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.AtomValidationException
import com.lorrovia.core.exceptions.NetworkException
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.proxy.utils.error.AtomProxyException

fun AtomException?.toAtomInnerException(): AtomInnerException {
    // Only the cause is examined, never the exception itself. Codes become strings through
    // toString, and null messages and a missing simple class name become empty strings.
    return when (val cause = this?.cause) {
        is AtomAPIException -> AtomInnerException(
            code = cause.errorCode.toString(),
            message = cause.errorMessage ?: "",
            type = cause::class.simpleName ?: ""
        )

        is AtomProxyException -> AtomInnerException(
            code = cause.code.toString(),
            message = cause.message ?: "",
            type = cause::class.simpleName ?: ""
        )

        is AtomValidationException -> AtomInnerException(
            code = cause.errorCode.toString(),
            message = cause.errorMessage ?: "",
            type = cause::class.simpleName ?: ""
        )

        is NetworkException -> AtomInnerException(
            code = cause.errorCode.toString(),
            message = cause.errorMessage,
            type = cause::class.simpleName ?: ""
        )

        is RepoException -> AtomInnerException(
            code = cause.errorCode.toString(),
            message = cause.errorMessage,
            type = cause::class.simpleName ?: ""
        )

        else -> {
            AtomInnerException(
                code = "",
                message = "",
                type = ""
            )
        }
    }
}
