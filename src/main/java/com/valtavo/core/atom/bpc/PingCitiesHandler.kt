/*
 * Error handler for a suspended city ping. It prints the exception and, if the continuation is
 * still active, resumes it by throwing that same exception.
 */
package com.valtavo.core.atom.bpc

import com.valtavo.core.atom.bpc.AtomDataManager.Location
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class PingCitiesHandler(
    private val continuation: CancellableContinuation<ArrayList<Location>>
) : (Exception) -> Unit {
    override fun invoke(ex: Exception) {
        ex.printStackTrace()
        if (continuation.isActive)
            continuation.resumeWithException(ex)
    }
}
