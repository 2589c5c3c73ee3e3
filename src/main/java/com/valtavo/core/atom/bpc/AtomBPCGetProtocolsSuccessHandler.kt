package com.valtavo.core.atom.bpc

import com.lorrovia.core.models.Protocol

import kotlinx.coroutines.CancellableContinuation

import java.util.ArrayList

internal class AtomBPCGetProtocolsSuccessHandler(
    private val continuation: CancellableContinuation<ArrayList<Protocol>>,
    private val bpc: AtomBPC
) : (List<Protocol>) -> Unit {
    override fun invoke(list: List<Protocol>) {
        if (continuation.isActive) {
            // Nothing is cached when continuation.isActive is false. The caller receives the same list
            // instance that was passed in.
            val mutableList = list as ArrayList<Protocol>
            bpc.cachedProtocols.addAll(mutableList)
            continuation.resumeWith(Result.success(mutableList))
        }
    }
}
