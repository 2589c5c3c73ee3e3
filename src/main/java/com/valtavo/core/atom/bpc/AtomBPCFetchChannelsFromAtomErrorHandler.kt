/*
 * Handles a failed channel fetch by printing the stack trace. If the coroutine is still waiting,
 * it hands the continuation, the exception and the requested protocol to
 * bpc.fetchChannelsOnFailure. This handler never resumes the continuation itself.
 */
package com.valtavo.core.atom.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.Protocol

import kotlinx.coroutines.CancellableContinuation

internal class AtomBPCFetchChannelsFromAtomErrorHandler(
    private val continuation: CancellableContinuation<ArrayList<Channel>>,
    private val bpc: AtomBPC,
    private val protocol: Protocol,
) : Function1<AtomException, Unit> {
    override fun invoke(e: AtomException) {
        e.printStackTrace()
        if (continuation.isActive) {
            // Passes the failure and its exception to bpc.fetchChannelsOnFailure, but only while
            // continuation.isActive holds.
            bpc.fetchChannelsOnFailure(
                continuation,
                e,
                protocol,
            )
        }
    }
}
