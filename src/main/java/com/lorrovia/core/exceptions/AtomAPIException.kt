package com.lorrovia.core.exceptions

class AtomAPIException(errorCode: Int, errorMessage: String) : AtomException(errorCode, errorMessage) {
    /**
     * The cause goes into the inherited exception field, not Throwable.cause.
     */
    internal constructor(errorCode: Int, errorMessage: String, e: Exception?) : this(errorCode, errorMessage) {
        this.exception = e
    }
}
