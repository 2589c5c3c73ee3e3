package com.garvefen.core.exceptions

import com.garvefen.core.errors.Errors

/**
 * A failure of the inventory layer's services, keeping its cause.
 */
class AtomBPCException(val errorCode: Int, cause: Exception?) :
    Exception(Errors.getErrorMessage(errorCode), cause)
