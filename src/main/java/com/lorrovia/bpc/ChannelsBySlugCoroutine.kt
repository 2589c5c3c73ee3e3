/*
 * Fetches the channels for one slug from impl's channelsService and, if the first list is empty,
 * waits impl.timeoutMillis and asks once more before giving up. A non-empty list reaches onSuccess
 * and any AtomException thrown inside the try reaches onError, both on Dispatchers.Main, while the
 * empty-after-retry error is sent to onError in the caller's own context.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Channel
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class ChannelsBySlugCoroutine(
    private val impl: AtomBPCManagerImpl,
    private val slug: String,
    private val onError: (AtomException) -> Unit,
    private val onSuccess: (List<Channel>) -> Unit
) {
    suspend operator fun invoke() {
        try {
            // first attempt
            var channels = impl.channelsService.getChannelsBySlug(slug)
            // delay if needed
            if (channels.isEmpty()) {
                // The delay suspends without blocking the thread, and a cancellation during it is
                // not caught by the AtomException handler below.
                delay(impl.timeoutMillis)
                // second attempt
                channels = impl.channelsService.getChannelsBySlug(slug)
                if (channels.isEmpty()) {
                    // The message is " - getChannelsBySlug" joined directly to the standard 7210
                    // text, and the early return keeps onSuccess from running.
                    onError(
                        AtomException(
                            Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                            " - getChannelsBySlug" + Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210)
                        )
                    )
                    return
                }
            }
            // Switch to main thread to call onSuccess
            withContext(Dispatchers.Main) {
                onSuccess(channels)
            }
        } catch (error: AtomException) {
            // Switch to main thread to call onError
            withContext(Dispatchers.Main) {
                onError(error)
            }
        }
    }
}
