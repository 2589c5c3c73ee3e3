/*
 * Narrows a fetched channel list to the channels that offer the requested protocol, then resumes
 * the waiting coroutine with that subset.
 */
package com.valtavo.core.atom.bpc

import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.Protocol

import kotlinx.coroutines.CancellableContinuation

internal class AtomBPCFetchChannelsFromAtomFunction(
    private val continuation: CancellableContinuation<ArrayList<Channel>>,
    private val protocol: Protocol,
) : Function1<List<Channel>, Unit> {
    override fun invoke(list: List<Channel>) {
        // Compares only the protocol field, and drops any channel whose protocols is null. For
        // example, channels listing [A, B] and [C] with protocol B yield only the first.
        val filteredChannels = list.filter { channel ->
            channel
                .protocols
                ?.map { it.protocol }
                ?.contains(protocol.protocol) == true
        }
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(ArrayList(filteredChannels)))
        }
    }
}
