package com.valtavo.core.atom.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Protocol

import ek.g_2

import java.util.ArrayList

internal class AtomBPCGetProtocolsErrorHandler(
    private val continuation: g_2<ArrayList<Protocol>>
): Function1<AtomException, Unit> {
    override fun invoke(atomException: AtomException) {
        atomException.printStackTrace()
        if (continuation.a()) {
            // A failure resumes with an empty list, so callers cannot tell it apart from having no
            // protocols.
            continuation.resumeWith(ArrayList())
        }
    }
}
