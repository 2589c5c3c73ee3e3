/*
 * Holds an error and its callback so that a later suspend call delivers that error.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException

private class ChannelsGroupErrorCallback(
    private val callback: (AtomException) -> Unit,
    private val error: AtomException
) {
    suspend operator fun invoke() = callback(error)
}
