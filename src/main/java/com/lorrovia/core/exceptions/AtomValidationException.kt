/*
 * Validation error whose optional cause goes through AtomException's wrapping constructor, which
 * chains it and sets isApiError.
 */
package com.lorrovia.core.exceptions

class AtomValidationException internal constructor(
    errorCode: Int,
    errorMessage: String,
    e: Exception? = null
) : AtomException(errorCode, errorMessage, e)
