package com.valtavo.core.atom.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.Protocol

import ek.g_2

internal class AtomBPCFetchChannelsFromAtomErrorHandler(
    private val continuation: g_2<ArrayList<Channel>>,
    private val bpc: AtomBPC,
    private val protocol: Protocol,
) : Function1<AtomException, Unit> {
    override fun invoke(e: AtomException) {
        e.printStackTrace()
        if (continuation.a()) {
            // Passes the failure and its exception to bpc.fetchChannelsOnFailure, but only while
            // continuation.a() holds.
            bpc.fetchChannelsOnFailure(
                continuation,
                e,
                protocol,
            )
        }
    }
}
