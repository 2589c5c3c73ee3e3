/*
 * Fetches the cities for one package through cityService and reports them through callbacks
 * instead of a return value. It rejects a missing id, queries once, and queries again after
 * waiting timeoutMillis if the list was empty. It then posts the list to citiesCallback on the
 * Main dispatcher.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Package
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun AtomBPCManagerImpl.getCitiesByPackage(
    `package`: Package,
    errorCallback: (AtomException) -> Unit,
    citiesCallback: (List<City>) -> Unit,
) {
    try {
        // This validation error runs on the caller's context, because no dispatcher switch has
        // happened yet.
        if (`package`.id.isNullOrEmpty()) {
            errorCallback(
                AtomException(
                    Errors.AtomErrorCodes.Object_Is_Not_Validated_7208,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Object_Is_Not_Validated_7208)
                )
            )
            return
        }

        `package`.id?.let { packageId ->
            var cities = cityService.getCitiesByPackage(packageId)
            // An empty result is retried once after a delay
            if (cities.isEmpty()) {
                delay(timeoutMillis)
                cities = cityService.getCitiesByPackage(packageId)
                // Example: an empty first query followed by three cities delivers those three. Two
                // empty queries end here with error 7210.
                if (cities.isEmpty()) {
                    errorCallback(
                        AtomException(
                            Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                            " - getCitiesByPackage" + Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210)
                        )
                    )
                    return
                }
            }

            withContext(Dispatchers.Main) {
                citiesCallback(cities)
            }
        }
    } catch (exception: AtomException) {
        // Only AtomException reaches errorCallback; other exceptions propagate.
        withContext(Dispatchers.Main) {
            errorCallback(exception)
        }
    }
}
