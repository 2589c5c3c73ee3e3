/*
 * Completes a suspended protocol request from the SDK callback. Errors are printed and turned into
 * an empty list. Success adds the protocols to the manager's cachedProtocols and resumes with the
 * same list.
 */
package com.valtavo.core.atom.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Protocol
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class GetProtocolsCallback(
    private val continuation: CancellableContinuation<ArrayList<Protocol>>,
    private val manager: AtomDataManager
) : CollectionCallback<Protocol> {
    override fun onError(ex: AtomException?) {
        ex?.printStackTrace()
        if (continuation.isActive)
            continuation.resume(ArrayList())
    }

    override fun onNetworkError(ex: AtomException?) {
        ex?.printStackTrace()
        if (continuation.isActive)
            continuation.resume(ArrayList())
    }

    override fun onSuccess(protocols: MutableList<Protocol>?) {
        // Protocols reach the cache only while the continuation is active, so a cancelled request
        // caches nothing.
        if (continuation.isActive) {
            val protocolList = protocols as ArrayList<Protocol>
            manager.cachedProtocols.addAll(protocolList)
            continuation.resume(protocolList)
        }
    }
}
