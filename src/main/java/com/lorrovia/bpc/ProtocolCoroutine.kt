/*
 * Fetches a protocol by name from the manager's protocol service. It hands the result, or any
 * AtomException it throws, to the matching callback on the main dispatcher.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Protocol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProtocolCoroutine(
    private val manager: AtomBPCManagerImpl,
    private val protocolName: String,
    private val successCallback: (Protocol) -> Unit,
    private val errorCallback: (AtomException) -> Unit
) {
    suspend operator fun invoke() {
        try {
            // Exception types other than AtomException are not caught and escape invoke.
            val result = manager.protocolService.getProtocol(protocolName)
            withContext(Dispatchers.Main) {
                successCallback(result)
            }

        } catch (e: AtomException) {
            withContext(Dispatchers.Main) {
                errorCallback(e)
            }
        }
    }
}
