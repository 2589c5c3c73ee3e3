/*
 * Loads the package list from packagesService, retrying once after a delay if the first result is
 * empty. It then reports through onSuccess or onError.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Package
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun AtomBPCManagerImpl.getPackagesCoroutine(
    onError: (AtomException) -> Unit,
    onSuccess: (List<Package>) -> Unit
) {
    try {
        /**
         * Suspend function for getting packages with coroutines
         */
        var packages = packagesService.getPackages()
        /**
         * Check if packages list is empty, retry after some delay
         */
        if (packages.isEmpty()) {
            // There is a single retry after timeoutMillis, not a loop.
            delay(timeoutMillis)
            packages = packagesService.getPackages()
        }

        // An empty list on both tries becomes an AtomException with code 7210. The return keeps
        // onSuccess from also firing.
        if (packages.isEmpty()) {
            val error = Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210
            onError(AtomException(error, " - getPackages" + Errors.getAtomErrorMessage(error)))
            return
        }
        withContext(Dispatchers.Main) {
            onSuccess(packages)
        }
    } catch (e: AtomException) {
        // Only AtomException thrown by packagesService reaches this handler.
        withContext(Dispatchers.Main) {
            onError(e)
        }
    }
}
