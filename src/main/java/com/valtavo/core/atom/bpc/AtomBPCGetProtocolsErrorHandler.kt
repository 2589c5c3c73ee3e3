/*
 * Turns a failed protocol lookup into an empty protocol list for the waiting coroutine after
 * printing the stack trace, so callers see no exception.
 */
package com.valtavo.core.atom.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Protocol

import kotlinx.coroutines.CancellableContinuation

import java.util.ArrayList

internal class AtomBPCGetProtocolsErrorHandler(
    private val continuation: CancellableContinuation<ArrayList<Protocol>>
): Function1<AtomException, Unit> {
    override fun invoke(atomException: AtomException) {
        atomException.printStackTrace()
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(ArrayList()))
        }
    }
}
