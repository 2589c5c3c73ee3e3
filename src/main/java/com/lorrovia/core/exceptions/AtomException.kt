package com.lorrovia.core.exceptions

open class AtomException(
    @JvmField val errorCode: Int,
    @JvmField val errorMessage: String
) : Exception() {
    @JvmField
    var reported: Boolean = false
    var exception: Exception? = null

    /**
     * True when the failure came from the API (the wrapped exception is an AtomAPIException).
     */
    @JvmField
    var isApiError: Boolean = false

    /**
     * The wrapped exception is kept in the exception field and chained as Throwable.cause.
     */
    internal constructor(errorCode: Int, errorMessage: String, exception: Exception?) : this(errorCode, errorMessage) {
        this.exception = exception
        if (exception != null) initCause(exception)
        isApiError = exception is AtomAPIException
    }

    /**
     * Always the errorMessage given at construction.
     */
    override val message: String
        get() = errorMessage
}
