package com.valtavo.core.atom.bpc

import kotlinx.coroutines.CancellableContinuation


import java.util.ArrayList

internal class AtomBPCPingCitiesErrorHandler(
    private val cancellableContinuation: CancellableContinuation<ArrayList<AtomBPC.Location>>
) : (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        exception.printStackTrace()
        if (cancellableContinuation.isActive) {
            // Resumes with kotlin.Result.failure(exception) instead of the empty list that other handlers use.
            cancellableContinuation.resumeWith(kotlin.Result.failure(exception))
        }
    }
}
