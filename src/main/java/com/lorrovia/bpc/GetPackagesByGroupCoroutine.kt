/*
 * Loads the packages of one group and reports them through the callbacks, running the check,
 * fetch, retry and callbacks inside the main dispatcher. A group without an id fails validation
 * before any fetch. Otherwise the packages are fetched, refetched once after a delay if empty, and
 * passed to onSuccess or turned into an inventory error. An AtomException raised in that block is
 * forwarded to onError.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Group
import com.lorrovia.core.models.Package
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun GetPackagesByGroupCoroutine(
    group: Group,
    onError: (AtomException) -> Unit,
    impl: AtomBPCManagerImpl,
    onSuccess: (List<Package>) -> Unit
) {
    try {
        withContext(Dispatchers.Main) {
            if (group.id.isNullOrEmpty()) {
                onError(
                    AtomException(
                        Errors.AtomErrorCodes.Object_Is_Not_Validated_7208,
                        Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Object_Is_Not_Validated_7208)
                    )
                )
                // Leaving the block ends the function, since nothing follows it.
                return@withContext
            }

            // The check above already returned for null, so this only yields a non-null local for
            // the service calls.
            val groupId = group.id ?: return@withContext

            var packages = impl.packagesService.getPackagesByGroup(groupId)

            // An empty result is retried once after the configured delay
            if (packages.isEmpty()) {
                delay(impl.timeoutMillis)
                packages = impl.packagesService.getPackagesByGroup(groupId)

                if (packages.isEmpty()) {
                    onError(
                        AtomException(
                            Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                            " - getPackagesByGroup${Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210)}"
                        )
                    )
                    return@withContext
                }
            }

            onSuccess(packages)
        }
    } catch (e: AtomException) {
        withContext(Dispatchers.Main) {
            onError(e)
        }
    }
}
