package com.valtavo.core.atom.bpc

import com.lorrovia.core.models.Protocol

import ek.g_2

import java.util.ArrayList

internal class AtomBPCGetProtocolsSuccessHandler(
    private val continuation: g_2<ArrayList<Protocol>>,
    private val bpc: AtomBPC
) : (List<Protocol>) -> Unit {
    override fun invoke(list: List<Protocol>) {
        if (continuation.a()) {
            // Nothing is cached when continuation.a() is false. The caller receives the same list
            // instance that was passed in.
            val mutableList = list as ArrayList<Protocol>
            bpc.cachedProtocols.addAll(mutableList)
            continuation.resumeWith(mutableList)
        }
    }
}
