package com.garvefen.core.exceptions

import com.garvefen.core.errors.Errors

/**
 * Custom Exception class
 */
class NetworkException : Exception {

    var errorCode: Int
    var exception: Exception? = null
    private var errorMessage: String? = null

    /**
     * Falls back to the shared message for errorCode when none was given, so message is never
     * null.
     */
    override val message: String
        get() = errorMessage ?: Errors.getNetworkErrorMessage(errorCode)

    constructor(errorCode: Int) {
        this.errorCode = errorCode
    }

    constructor(errorCode: Int, errorMessage: String) : this(errorCode) {
        this.errorMessage = errorMessage
    }

    constructor(errorCode: Int, exception: Exception) : this(errorCode) {
        this.exception = exception
    }
}
