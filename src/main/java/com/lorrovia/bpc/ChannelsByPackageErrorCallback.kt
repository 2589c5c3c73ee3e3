/*
 * Holds an error callback and a fixed exception so that invokeSuspend can later pass that
 * exception to the callback.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException

internal class ChannelsByPackageErrorCallback(
    private val callback: (AtomException) -> Unit,
    private val exception: AtomException
) {
    fun invokeSuspend() {
        callback(exception)
    }
}
