package com.lorrovia.core.exceptions

open class AtomException(
    val errorCode: Int,
    val errorMessage: String
) : Exception() {
    var reported: Boolean = false
    var exception: Exception? = null

    /**
     * The wrapped exception is kept in the exception field and never chained as Throwable.cause.
     */
    internal constructor(errorCode: Int, errorMessage: String, exception: Exception?) : this(errorCode, errorMessage) {
        this.exception = exception
    }

    /**
     * Always the errorMessage given at construction.
     */
    override val message: String
        get() = errorMessage
}
