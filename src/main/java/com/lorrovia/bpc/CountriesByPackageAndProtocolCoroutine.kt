/*
 * Fetches the countries for a package and protocol from ownerManager's country service and reports
 * them through successCallback or errorCallback. It follows the same steps as the group-based
 * lookup: validate, request, retry once after a pause on an empty reply, then deliver a non-empty
 * list on Dispatchers.Main.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.Package
import com.lorrovia.core.models.Protocol
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class CountriesByPackageAndProtocolCoroutine(
    private val pkg: Package,
    private val errorCallback: (AtomException) -> Unit,
    private val ownerManager: AtomBPCManagerImpl,
    private val protocol: Protocol,
    private val successCallback: (List<Country>) -> Unit,
) {
    suspend operator fun invoke() {
        try {
            // Only the package id is validated, and the protocol is left unchecked. This error is
            // reported in the caller's context rather than on Dispatchers.Main.
            if (pkg.id.isNullOrEmpty()) {
                errorCallback(
                    AtomException(
                        Errors.AtomErrorCodes.Object_Is_Not_Validated_7208,
                        Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Object_Is_Not_Validated_7208)
                    )
                )
                return
            }
            val id = pkg.id ?: return
            var serverList = ownerManager.countryService.getCountriesByPackageAndProtocol(
                packageId = id,
                protocol = protocol.protocol.orEmpty()
            )
            // An empty first answer is retried once after a pause
            if (serverList.isEmpty()) {
                delay(ownerManager.timeoutMillis)
                serverList = ownerManager.countryService.getCountriesByPackageAndProtocol(
                    packageId = id,
                    protocol = protocol.protocol.orEmpty()
                )
                if (serverList.isEmpty()) {
                    // Error 7210 carries the service method name in front of its standard message.
                    // Like the validation error, it is raised without switching to
                    // Dispatchers.Main.
                    errorCallback(
                        AtomException(
                            Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                            " - getCountriesByPackageAndProtocol" + Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210)
                        )
                    )
                    return
                }
            }
            withContext(Dispatchers.Main) { successCallback(serverList) }
        } catch (e: AtomException) {
            // An AtomException from either service call is delivered on Dispatchers.Main, while
            // other exceptions propagate out of invoke.
            withContext(Dispatchers.Main) { errorCallback(e) }
        }
    }
}
