/*
 * Completes a channel request whose callback also carries an AtomException given at construction
 * and the protocol used for reporting. Either failure of this request resumes with an empty list
 * and reports the new exception. On success it resumes with the returned channels, or with an
 * empty list when the result is null.
 */
package com.valtavo.core.atom.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.Protocol
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback

import kotlinx.coroutines.CancellableContinuation

class AtomBPCFetchChannelsOnFailureCallback(
    private val continuation: CancellableContinuation<ArrayList<Channel>>,
    private val bpc: AtomBPC,
    private val protocol: Protocol,
    private val exception: AtomException
) : CollectionCallback<Channel> {

    override fun onError(e: AtomException) {
        e.printStackTrace()
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(ArrayList()))
        }
        bpc.analyticsTracker.i(e.a, e.message.orEmpty(), protocol.name)
    }

    override fun onNetworkError(e: AtomException) {
        e.printStackTrace()
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(ArrayList()))
        }
        bpc.analyticsTracker.i(e.a, e.message.orEmpty(), protocol.name)
    }

    override fun onSuccess(list: List<Channel>?) {
        // The stored exception is reported only once this request succeeds, and it is reported
        // before the caller is resumed.
        bpc.analyticsTracker.i(exception.a, exception.message.orEmpty(), protocol.name)
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(ArrayList(list.orEmpty())))
        }
    }
}
