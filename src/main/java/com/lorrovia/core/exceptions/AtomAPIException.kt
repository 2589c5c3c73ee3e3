package com.lorrovia.core.exceptions

class AtomAPIException(errorCode: Int, errorMessage: String) : AtomException(errorCode, errorMessage) {
    init {
        isApiError = true
    }

    /**
     * The cause goes into the inherited exception field and Throwable.cause.
     */
    internal constructor(errorCode: Int, errorMessage: String, e: Exception?) : this(errorCode, errorMessage) {
        this.exception = e
        if (e != null) initCause(e)
    }
}
