package com.valtavo.core.atom.bpc

import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.Protocol

import ek.g_2

internal class AtomBPCFetchChannelsFromAtomFunction(
    private val continuation: g_2<ArrayList<Channel>>,
    private val protocol: Protocol,
) : Function1<List<Channel>, Unit> {
    override fun invoke(list: List<Channel>) {
        // Keeps channels that list the requested protocol. A channel whose protocols is null is
        // dropped, because the chain yields null rather than true.
        val filteredChannels = list.filter { channel ->
            channel
                .protocols
                ?.map { it.protocol }
                ?.contains(protocol.protocol) == true
        }
        if (continuation.a()) {
            continuation.resumeWith(ArrayList(filteredChannels))
        }
    }
}
