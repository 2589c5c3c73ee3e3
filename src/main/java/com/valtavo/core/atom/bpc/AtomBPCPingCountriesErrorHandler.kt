package com.valtavo.core.atom.bpc

import ek.g_2

import t9.a_2

import java.util.ArrayList

internal class AtomBPCPingCountriesErrorHandler(
    private val cancellableContinuation: g_2<ArrayList<AtomBPC.Location>>
) : Function1<Exception, Unit> {
    override fun invoke(exception: Exception) {
        exception.printStackTrace()
        if (cancellableContinuation.a()) {
            // Resumes with a_2.F(exception) rather than an empty list, matching the city ping
            // handler.
            cancellableContinuation.resumeWith(a_2.F(exception))
        }
    }
}
