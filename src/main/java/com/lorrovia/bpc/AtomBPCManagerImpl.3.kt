package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Package
import com.lorrovia.core.models.Protocol
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class AtomBPCManagerImpl {

    private suspend fun getCitiesByPackageAndProtocol(
        atomPackage: Package,
        protocol: Protocol,
        onError: (AtomException) -> Unit,
        onCities: (List<City>) -> Unit
    ) {
        try {
            if (atomPackage.id.isNullOrEmpty()) {
                // This error, and both empty-list errors below, reach onError on the caller's
                // dispatcher; only the catch paths switch to Main.
                onError(
                    AtomException(
                        Errors.AtomErrorCodes.Object_Is_Not_Validated_7208,
                        Errors.getAtomErrorMessage(
                            Errors.AtomErrorCodes.Object_Is_Not_Validated_7208
                        )
                    )
                )
                return
            }

            // The earlier check has already ruled out null; this elvis only narrows the property
            // to a non-null String, which Kotlin cannot smart-cast.
            val packageId = atomPackage.id ?: return
            var cities = cityService.getCitiesByPackageAndProtocol(packageId, protocol.protocol)

            // Retry once after a delay when the first fetch returns nothing
            if (cities.isEmpty()) {
                // The second result is final, even if empty, so the service is called at most
                // twice.
                delay(timeoutMillis)
                cities = cityService.getCitiesByPackageAndProtocol(packageId, protocol.protocol)
            }

            if (cities.isEmpty()) {
                onError(
                    AtomException(
                        Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                        " - getCitiesByPackageAndProtocol" + Errors.getAtomErrorMessage(
                            Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210
                        )
                    )
                )
                return
            }
            // Cities are delivered on the main dispatcher, so onCities may touch UI state.
            withContext(Dispatchers.Main) {
                onCities(cities)
            }
        } catch (ex: AtomException) {
            withContext(Dispatchers.Main) {
                onError(ex)
            }
        }
    }

    private suspend fun getCitiesByProtocol(
        protocol: Protocol,
        onError: (AtomException) -> Unit,
        onCities: (List<City>) -> Unit
    ) {
        try {
            var cities = cityService.getCitiesByProtocol(protocol.protocol)

            // Retry once after a delay when the first fetch returns nothing
            if (cities.isEmpty()) {
                delay(timeoutMillis)
                cities = cityService.getCitiesByProtocol(protocol.protocol)
            }

            if (cities.isEmpty()) {
                onError(
                    AtomException(
                        Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                        " - getCitiesByProtocol" + Errors.getAtomErrorMessage(
                            Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210
                        )
                    )
                )
                return
            }
            withContext(Dispatchers.Main) {
                onCities(cities)
            }
        } catch (ex: AtomException) {
            withContext(Dispatchers.Main) {
                onError(ex)
            }
        }
    }

    /**
     * Runs the callback on the main dispatcher and suspends until it returns.
     */
    private suspend fun notifyCity(callback: ((City) -> Unit), city: City) {
        withContext(Dispatchers.Main) {
            callback.invoke(city)
        }
    }
}
