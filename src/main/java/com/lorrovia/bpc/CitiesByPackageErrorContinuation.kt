/*
 * Pairs an error callback with one AtomException; run() hands that exception to the callback.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException

internal class CitiesByPackageErrorContinuation(
    private val onError: (AtomException) -> Unit,
    private val error: AtomException
) {
    fun run() {
        onError(error)
    }
}
