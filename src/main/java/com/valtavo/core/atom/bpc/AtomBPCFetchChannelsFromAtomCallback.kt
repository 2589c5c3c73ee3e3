/*
 * Receives the result of a channel collection request and uses it to resume a suspended coroutine.
 * Both kinds of failure resume with an empty list instead of an exception, so the waiting caller
 * gets no error from this callback.
 */
package com.valtavo.core.atom.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Channel
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback

import kotlinx.coroutines.CancellableContinuation

class AtomBPCFetchChannelsFromAtomCallback(
    private val continuation: CancellableContinuation<ArrayList<Channel>>,
    private val bpc: AtomBPC,
) : CollectionCallback<Channel> {

    override fun onError(e: AtomException) {
        e.printStackTrace()
        // The isActive check skips a continuation that is cancelled or already resumed, since
        // resuming it a second time would throw.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(ArrayList()))
        }
        bpc.analyticsTracker.i(e.a, e.message.orEmpty(), bpc.protocol.name)
    }

    override fun onNetworkError(e: AtomException) {
        e.printStackTrace()
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(ArrayList()))
        }
        bpc.analyticsTracker.i(e.a, e.message.orEmpty(), bpc.protocol.name)
    }

    override fun onSuccess(list: List<Channel>?) {
        // Appends a Proxy protocol to each returned channel, but a channel whose protocols is null
        // is left unchanged.
        list?.forEach {
            it.protocols?.add(
                AtomBPC.Protocol("Proxy", "Proxy").toAtomProtocol(),
            )
        }

        if (continuation.isActive) {
            // A null list resumes the caller with an empty list.
            continuation.resumeWith(Result.success(ArrayList(list.orEmpty())))
        }
    }
}
