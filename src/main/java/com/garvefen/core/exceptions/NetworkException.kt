/*
 * Carries a numeric error code plus an optional cause or explicit text. Each read of message
 * returns the explicit text when one was given, and otherwise looks up the code through Errors.
 */
package com.garvefen.core.exceptions

import com.garvefen.core.errors.Errors

/**
 * Custom Exception class
 */
class NetworkException : Exception {

    var errorCode: Int
    var exception: Exception? = null
    private var givenMessage: String? = null

    val errorMessage: String
        get() = givenMessage ?: Errors.getNetworkErrorMessage(errorCode)

    override val message: String
        get() = errorMessage

    constructor(errorCode: Int) {
        this.errorCode = errorCode
    }

    constructor(errorCode: Int, errorMessage: String) : this(errorCode) {
        this.givenMessage = errorMessage
    }

    constructor(errorCode: Int, exception: Exception) : this(errorCode) {
        this.exception = exception
    }
}
