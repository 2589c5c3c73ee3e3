/*
 * Calls onError with the exception on the main dispatcher, and suspends the caller until the
 * callback returns.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun countryErrorCallback(onError: (AtomException) -> Unit, atomException: AtomException) {
    withContext(Dispatchers.Main) {
        onError(atomException)
    }
}
