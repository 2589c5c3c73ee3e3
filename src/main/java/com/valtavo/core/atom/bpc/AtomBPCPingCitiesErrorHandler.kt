package com.valtavo.core.atom.bpc

import ek.g_2

import t9.a_2

import java.util.ArrayList

internal class AtomBPCPingCitiesErrorHandler(
    private val cancellableContinuation: g_2<ArrayList<AtomBPC.Location>>
) : (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        exception.printStackTrace()
        if (cancellableContinuation.a()) {
            // Resumes with a_2.F(exception) instead of the empty list that other handlers use.
            cancellableContinuation.resumeWith(a_2.F(exception))
        }
    }
}
