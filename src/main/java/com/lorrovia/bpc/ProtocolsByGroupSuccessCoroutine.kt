/*
 * Holds a protocol list and passes it to onSuccess, unchanged, when invoked, on the calling
 * thread.
 */
package com.lorrovia.bpc

import com.lorrovia.core.models.Protocol

internal class ProtocolsByGroupSuccessCoroutine(
    private val onSuccess: (List<Protocol>) -> Unit,
    private val protocols: List<Protocol>
) {
    operator fun invoke() {
        onSuccess(protocols)
    }
}
