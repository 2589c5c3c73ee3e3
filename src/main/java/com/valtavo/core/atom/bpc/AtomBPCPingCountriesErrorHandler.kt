package com.valtavo.core.atom.bpc

import kotlinx.coroutines.CancellableContinuation


import java.util.ArrayList

internal class AtomBPCPingCountriesErrorHandler(
    private val cancellableContinuation: CancellableContinuation<ArrayList<AtomBPC.Location>>
) : Function1<Exception, Unit> {
    override fun invoke(exception: Exception) {
        exception.printStackTrace()
        if (cancellableContinuation.isActive) {
            // Resumes with kotlin.Result.failure(exception) rather than an empty list, matching the city ping
            // handler.
            cancellableContinuation.resumeWith(kotlin.Result.failure(exception))
        }
    }
}
