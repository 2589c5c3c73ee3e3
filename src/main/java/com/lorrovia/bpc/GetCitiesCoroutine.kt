/*
 * Fetches cities from cityService and retries once after timeoutMillis if the list is empty, then
 * reports through onSuccess or onError. Non-empty results reach onSuccess on the Main dispatcher.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.City
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun AtomBPCManagerImpl.getCitiesCoroutine(
    onError: (AtomException) -> Unit,
    onSuccess: (List<City>) -> Unit
) {
    try {
        var cities = cityService.getCities()

        // An empty list is fetched once more after a delay before reporting an error.
        if (cities.isEmpty()) {
            delay(timeoutMillis)
            cities = cityService.getCities()
            if (cities.isEmpty()) {
                // When the second result is also empty, the message puts the call name before the
                // text Errors supplies for the empty-list code.
                onError(
                    AtomException(
                        Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                        " - getCities" + Errors.getAtomErrorMessage(
                            Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210
                        )
                    )
                )
                return
            } else {
                withContext(Dispatchers.Main) {
                    onSuccess(cities)
                }
                return
            }
        } else {
            withContext(Dispatchers.Main) {
                onSuccess(cities)
            }
            return
        }
    } catch (e: AtomException) {
        // Only an AtomException thrown by either fetch lands here and is passed to onError on
        // Main; other exception types propagate.
        return withContext(Dispatchers.Main) {
            onError(e)
        }
    }
}
