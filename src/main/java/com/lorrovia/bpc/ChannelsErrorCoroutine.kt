/*
 * Passes the given AtomException unchanged to the onError callback, synchronously.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException

internal fun channelsErrorCoroutine(onError: (AtomException) -> Unit, e: AtomException) {

    /**
     * on error
     */
    onError(e)
}
