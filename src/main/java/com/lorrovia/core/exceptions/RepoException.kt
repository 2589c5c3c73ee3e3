package com.lorrovia.core.exceptions

import com.garvefen.core.errors.Errors

/**
 * A failure of the inventory's storage layer, identified by one of Errors.RepoErrorCodes.
 */
class RepoException(val errorCode: Int) : Exception() {

    val errorMessage: String
        get() = Errors.getErrorMessage(errorCode)

    override val message: String
        get() = errorMessage
}
