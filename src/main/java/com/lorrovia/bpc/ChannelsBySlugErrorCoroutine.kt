/*
 * Holds one AtomException and passes it to onError on whatever thread calls invoke.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException

internal class ChannelsBySlugErrorCoroutine(
    private val onError: (AtomException) -> Unit,
    private val exception: AtomException
) {
    operator fun invoke() {
        onError(exception)
    }
}
