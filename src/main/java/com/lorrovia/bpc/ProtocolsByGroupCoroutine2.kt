/*
 * Loads the protocols for one package and group pair from impl's protocolService after checking
 * that both ids are present. If the first list is empty, it waits impl.timeoutMillis and asks once
 * more. Missing ids and an empty retry are reported through onError in the caller's own context
 * with codes 7208 and 7210. A non-empty list goes to onSuccess, and any AtomException thrown
 * inside the try goes to onError, both switched to Dispatchers.Main.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Group
import com.lorrovia.core.models.Package
import com.lorrovia.core.models.Protocol
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class ProtocolsByGroupCoroutine2(
    private val impl: AtomBPCManagerImpl,
    private val pkg: Package,
    private val group: Group,
    private val onError: (AtomException) -> Unit,
    private val onSuccess: (List<Protocol>) -> Unit
) {
    suspend operator fun invoke() {
        try {
            val packageId = pkg.id
            // Both a null and a zero-length package id fail here with 7208, before any service
            // call is made.
            if (packageId.isNullOrEmpty()) {
                onError(
                    AtomException(
                        Errors.AtomErrorCodes.Object_Is_Not_Validated_7208,
                        Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Object_Is_Not_Validated_7208)
                    )
                )
                return
            }
            // A null group id is rejected the same way as a missing package id.
            val groupId = group.id ?: run {
                onError(
                    AtomException(
                        Errors.AtomErrorCodes.Object_Is_Not_Validated_7208,
                        Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Object_Is_Not_Validated_7208)
                    )
                )
                return
            }
            // first attempt
            var protocols =
                impl.protocolService.getProtocolsByPackageAndGroup(packageId, groupId)
            // delay if needed
            if (protocols.isEmpty()) {
                // The delay suspends without blocking, and a cancellation during it is not caught
                // by the AtomException handler.
                delay(impl.timeoutMillis)
                // second attempt
                protocols = impl.protocolService
                    .getProtocolsByPackageAndGroup(packageId, groupId)
                // Only a second empty result is an error, and a non-empty first result skips the
                // wait entirely.
                if (protocols.isEmpty()) {
                    // The message is " - getProtocolsByPackageAndGroup" joined directly to the
                    // standard 7210 text, and returning here keeps onSuccess from running.
                    onError(
                        AtomException(
                            Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                            " - getProtocolsByPackageAndGroup" + Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210)
                        )
                    )
                    return
                }
            }
            // Switch to main thread to call onSuccess
            withContext(Dispatchers.Main) {
                onSuccess(protocols)
            }
        } catch (e: AtomException) {
            // Switch to main thread to call onError
            withContext(Dispatchers.Main) {
                onError(e)
            }
        }
    }
}
