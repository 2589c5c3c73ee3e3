/*
 * Loads the protocols of one group through manager.protocolService and reports them to onSuccess
 * or onError. invokeSuspend rejects a group whose id is null or empty, then queries the service.
 * If the list is empty, it waits manager.timeoutMillis and queries once more. A non-empty list
 * reaches onSuccess on Dispatchers.Main, and a thrown AtomException reaches onError there. The
 * validation and empty-list errors call onError in the caller's context.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Group
import com.lorrovia.core.models.Protocol
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ProtocolsByGroupCoroutine(
    private val group: Group,
    private val onError: (AtomException) -> Unit,
    private val manager: AtomBPCManagerImpl,
    private val onSuccess: (List<Protocol>) -> Unit
) {
    internal suspend fun invokeSuspend() {
        try {
            if (group.id.isNullOrEmpty()) onError(
                AtomException(
                    Errors.AtomErrorCodes.Object_Is_Not_Validated_7208,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Object_Is_Not_Validated_7208)
                )
            )
            else {
                val groupId = group.id ?: return
                var result = manager.protocolService.getProtocolsByGroup(groupId)
                // An empty list is retried once after the manager's wait time
                if (result.isEmpty()) {
                    // delay suspends without blocking the thread, so the wait is cancelled along
                    // with the coroutine.
                    delay(manager.timeoutMillis)
                    result = manager.protocolService.getProtocolsByGroup(groupId)

                    if (result.isEmpty()) {
                       onError(
                           AtomException(
                               Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                               " - getProtocolsByGroup" + Errors.getAtomErrorMessage(
                                   Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210
                               )
                           )
                       )
                       // Stops here so onSuccess is not called with an empty list.
                       return
                    }

                }
                withContext(Dispatchers.Main) {onSuccess(result) }
            }
        } catch (bpcException: AtomException) {
            withContext(Dispatchers.Main) {onError(bpcException) }
        }
    }
}
