/*
 * Fetches one channel by id from channelsService and reports the result through exactly one
 * callback, switching to the Main dispatcher first.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AtomBPCManagerImpl.getChannelCoroutine(channelId: Int, onSuccess: (Channel) -> Unit, onError: (AtomException) -> Unit) {
    try {
        val channel = channelsService.getChannel(channelId)
        withContext(Dispatchers.Main) {
            onSuccess(channel)
        }
    } catch (e: AtomException) {
        // Only AtomException is caught here; any other exception propagates to the caller.
        withContext(Dispatchers.Main) {
            onError(e)
        }
    }
}
