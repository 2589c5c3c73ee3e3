package com.valtavo.core.atom.bpc

import com.lorrovia.core.exceptions.AtomException

import ek.g_2

internal class AtomBPCFetchCountriesFromAtomBPCErrorHandler(
    private val continuation: g_2<ArrayList<AtomBPC.Location>>,
    private val bpc: AtomBPC
) : Function1<AtomException, Unit> {
    override fun invoke(atomException: AtomException) {
        atomException.printStackTrace()

        if (continuation.a()) {
            // Falls back to fetchCountriesFromAtom and passes the exception along, only while
            // continuation.a() holds.
            bpc.fetchCountriesFromAtom(continuation, atomException)
        }
    }
}
