package com.valtavo.core.atom.bpc

import com.lorrovia.core.exceptions.AtomException

import kotlinx.coroutines.CancellableContinuation

internal class AtomBPCFetchCountriesFromAtomBPCErrorHandler(
    private val continuation: CancellableContinuation<ArrayList<AtomBPC.Location>>,
    private val bpc: AtomBPC
) : Function1<AtomException, Unit> {
    override fun invoke(atomException: AtomException) {
        atomException.printStackTrace()

        if (continuation.isActive) {
            // Falls back to fetchCountriesFromAtom and passes the exception along, only while
            // continuation.isActive holds.
            bpc.fetchCountriesFromAtom(continuation, atomException)
        }
    }
}
