/*
 * Fetches the countries for a package and group from ownerManager's country service and reports
 * the outcome through one of two callbacks. Calling invoke first validates both ids and then
 * requests the list. If the reply is empty, it retries once after a pause. A non-empty list goes
 * to successCallback on Dispatchers.Main.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.Group
import com.lorrovia.core.models.Package
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class CountriesByPackageAndGroupCoroutine(
    private val group: Group,
    private val pkg: Package,
    private val errorCallback: (AtomException) -> Unit,
    private val ownerManager: AtomBPCManagerImpl,
    private val successCallback: (List<Country>) -> Unit,
) {
    suspend operator fun invoke() {
        try {
            // Null or empty ids are rejected before any request is made. This error reaches
            // errorCallback in the caller's coroutine context, not through Dispatchers.Main.
            if (group.id.isNullOrEmpty() || pkg.id.isNullOrEmpty()) {
                errorCallback(
                    AtomException(
                        Errors.AtomErrorCodes.Object_Is_Not_Validated_7208,
                        Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Object_Is_Not_Validated_7208)
                    )
                )
                return
            }
            // The check above has already excluded null, so these elvis returns only supply
            // non-null values for the service call.
            val id = pkg.id ?: return
            val groupId = group.id ?: return
            var serverList = ownerManager.countryService.getCountriesByPackageAndGroup(
                packageId = id,
                groupId = groupId
            )
            // An empty first answer is retried once after a pause
            if (serverList.isEmpty()) {
                // The pause lasts timeoutMillis: with 3000, the second request starts about three
                // seconds after the first empty reply.
                delay(ownerManager.timeoutMillis)
                serverList = ownerManager.countryService.getCountriesByPackageAndGroup(
                    packageId = id,
                    groupId = groupId
                )
                // A second empty reply ends the lookup with error 7210, reported outside
                // Dispatchers.Main.
                if (serverList.isEmpty()) {
                    errorCallback(
                        AtomException(
                            Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                            " - getCountriesByPackageAndGroup" + Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210)
                        )
                    )
                    return
                }
            }
            withContext(Dispatchers.Main) { successCallback(serverList) }
        } catch (e: AtomException) {
            // Only AtomException is caught here; any other exception thrown by the service or the
            // delay leaves invoke.
            withContext(Dispatchers.Main) { errorCallback(e) }
        }
    }
}
