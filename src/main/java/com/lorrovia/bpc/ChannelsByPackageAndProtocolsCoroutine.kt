/*
 * Loads the channels for one package and protocol and reports them through the onSuccess or
 * onError callbacks. invokeSuspend rejects a package whose id is null or empty. It then queries
 * manager.channelsService, and if the list is empty it waits manager.timeoutMillis and queries
 * once more. A non-empty list goes to onSuccess on Dispatchers.Main, and an AtomException thrown
 * by either query goes to onError on Main. The validation and empty-list errors call onError in
 * the caller's context instead.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.Package
import com.lorrovia.core.models.Protocol
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ChannelsByPackageAndProtocolsCoroutine(
    private val pkg: Package,
    private val onError: (AtomException) -> Unit,
    private val manager: AtomBPCManagerImpl,
    private val protocol: Protocol,
    private val onSuccess: (List<Channel>) -> Unit
) {

    internal suspend fun invokeSuspend() {

        try {
            if (pkg.id.isNullOrEmpty()) onError(
                AtomException(
                    Errors.AtomErrorCodes.Object_Is_Not_Validated_7208,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Object_Is_Not_Validated_7208)
                )
            )
            else {
                // Copies the id into a non-null local for the service calls; the check above has
                // already excluded null.
                val pkgId = pkg.id ?: return
                // A null protocol name is passed to the service as an empty string.
                var result = manager.channelsService
                    .getChannelsByPackageAndProtocol(pkgId, protocol.protocol.orEmpty())
                // An empty list is retried once after the manager's wait time
                if (result.isEmpty()) {
                    delay(manager.timeoutMillis)
                    result = manager.channelsService
                        .getChannelsByPackageAndProtocol(pkgId, protocol.protocol.orEmpty())

                    if (result.isEmpty()) {
                        onError(
                            AtomException(
                                Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                                " - getChannelsByPackageAndProtocols" + Errors.getAtomErrorMessage(
                                    Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210
                                )
                            )
                        )
                        // Returning here keeps onSuccess from running with an empty list.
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
