/*
 * Forwards an AtomException to the error callback unchanged.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException

suspend fun NotifyChannelsErrorCoroutine(onError: (AtomException) -> Unit, e: AtomException) {
    onError(e)
}
