/*
 * Fetches the channel list from the manager's channels service and reports it through the
 * callbacks. A non-empty list goes to the success helper on the main dispatcher. Two empty results
 * in a row become an inventory error. An AtomException from the service reaches the error helper
 * on the main dispatcher.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Channel
import com.garvefen.core.errors.Errors
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun GetChannelsCoroutine(
    impl: AtomBPCManagerImpl,
    onError: (AtomException) -> Unit,
    onSuccess: (List<Channel>) -> Unit
) {
    try {
        // The list lives in a holder so the retry can overwrite it and the success helper can read
        // it.
        val channelsHolder = Ref.ObjectRef<List<Channel>>().apply {
            element = impl.channelsService.getChannels()
        }

        // An empty result is retried once after the configured delay
        if (channelsHolder.element.isEmpty()) {
            delay(impl.timeoutMillis)
            channelsHolder.element = impl.channelsService.getChannels()

            if (channelsHolder.element.isEmpty()) {
                onError(
                    AtomException(
                        Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                        " - getChannels${Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210)}"
                    )
                )
                return
            }
        }

        withContext(Dispatchers.Main) {
            NotifyChannelsSuccessCoroutine(onSuccess, channelsHolder)
        }
    } catch (e: AtomException) {
        withContext(Dispatchers.Main) {
            NotifyChannelsErrorCoroutine(onError, e)
        }
    }
}
