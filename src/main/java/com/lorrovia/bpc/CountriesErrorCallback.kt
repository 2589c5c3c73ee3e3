/*
 * Hands an AtomException to an error handler, either through a suspend function object or through
 * a helper that first switches to the main dispatcher.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Called to pass the error data if the request is failed */
internal class CountriesErrorCallback (
    private val onError : (AtomException) -> Unit,
    private val exception : AtomException
) : suspend (CoroutineScope) -> Unit {
    /**
     * Calls onError on whatever dispatcher the caller is on, ignoring scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        return onError(exception)
    }
}

internal suspend fun countriesErrorCallback(onError: (AtomException) -> Unit, atomException: AtomException) {
    // The caller suspends until onError has returned on the main thread.
    withContext(Dispatchers.Main) {
        onError(atomException)
    }
}
