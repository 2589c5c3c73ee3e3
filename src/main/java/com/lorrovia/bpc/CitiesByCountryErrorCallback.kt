/*
 * Forwards an AtomException unchanged to the given error callback.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException

internal fun citiesByCountryErrorCallback(
    errorCallback: (AtomException) -> Unit,
    exception: AtomException
) {
    errorCallback(exception)
}
