/*
 * Loads the channels of a package through the manager's channels service and reports the outcome
 * through one of two callbacks. A missing or empty package id, or two empty fetches in a row, go
 * to the error callback. A non-empty list, and any AtomException thrown inside the try, are handed
 * over on the main dispatcher.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.Package
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class ChannelsByPackageCoroutine(
    private val pkg: Package,
    private val errorCallback: (AtomException) -> Unit,
    private val manager: AtomBPCManagerImpl,
    private val successCallback: (List<Channel>) -> Unit
) {
    suspend operator fun invoke() {
        try {
            val id = pkg.id
            // A null id and an empty id both fail validation with code 7208 before any service
            // call is made, and this callback runs in the caller's context.
            if (id.isNullOrEmpty()) {
                errorCallback(
                    AtomException(
                        Errors.AtomErrorCodes.Object_Is_Not_Validated_7208,
                        Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Object_Is_Not_Validated_7208)
                    )
                )
                return
            }
            val packageId = pkg.id ?: return

            val channelsService = with(manager) { channelsService }
            var result = channelsService.getChannelsByPackage(packageId)
            if (result.isEmpty()) {
                // Retry once after a short pause before reporting an empty inventory
                delay(manager.timeoutMillis)
                result = with(manager) { channelsService }.getChannelsByPackage(packageId)
                // Only a second empty result is reported as error 7210, so at most two fetches are
                // made.
                if (result.isEmpty()) {
                    errorCallback(
                        AtomException(
                            Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                            " - getChannelsByPackage" + Errors.getAtomErrorMessage(
                                Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210
                            )
                        )
                    )
                    return
                }
            }

            withContext(Dispatchers.Main) {
                successCallback(result)
            }

        } catch (e: AtomException) {
            // Only AtomException is caught, so other exception types propagate out of invoke.
            withContext(Dispatchers.Main) {
                errorCallback(e)
            }
        }
    }
}
