/*
 * Ping error with a numeric code, an optional message and an optional cause kept in its own field.
 */
package com.soltebex.util.error

class PingException : Exception {

    val code: Int

    val errorMessage: String?

    constructor(code: Int, errorMessage: String? = "") : super() {
        this.code = code
        this.errorMessage = errorMessage
    }

    constructor(code: Int, errorMessage: String, exception: Exception?) : this(code, errorMessage) {
        this.exception = exception
    }

    var exception: Exception? = null

    override val message: String
        get() = if (!errorMessage.isNullOrEmpty()) errorMessage else PingErrorCodes.getErrorMessage(code)
}
