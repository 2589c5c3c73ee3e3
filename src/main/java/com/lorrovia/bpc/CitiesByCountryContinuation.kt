package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Get Cities by Country
 *
 * API to get available city information against a particular country.
 * An empty response is retried once after a delay; a second empty response is reported through [onError].
 * */
internal suspend fun AtomBPCManagerImpl.citiesByCountry(
    country: Country,
    onError: (AtomException) -> Unit,
    onSuccess: (List<City>) -> Unit
) {
    try {
        var cities = cityService.getCitiesByCountry(country.country.orEmpty())
        if (cities.isEmpty()) {
            // Waits timeoutMillis, then retries the same country once, so one empty answer is not
            // reported as a failure.
            delay(timeoutMillis)
            cities = cityService.getCitiesByCountry(country.country.orEmpty())
            // A second empty list ends the call here and onSuccess is never invoked.
            if (cities.isEmpty()) {
                withContext(Dispatchers.Main) {
                    onError(
                        AtomException(
                            Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                            " - getCitiesByCountry" +
                                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210)
                        )
                    )
                }
                return
            }
        }
        // onSuccess runs on the main dispatcher.
        withContext(Dispatchers.Main) {
            onSuccess(cities)
        }
    } catch (error: AtomException) {
        // Only AtomException reaches onError; any other exception propagates to the caller.
        withContext(Dispatchers.Main) {
            onError(error)
        }
    }
}
