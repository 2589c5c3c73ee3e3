/*
 * Fetches virtual countries from countryService, waits timeoutMillis and asks again when the first
 * list is empty, then reports via onSuccess or onError. Non-empty lists are handed to onSuccess on
 * the Main dispatcher.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Country
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun AtomBPCManagerImpl.getVirtualCountriesCoroutine(
    onError: (AtomException) -> Unit,
    onSuccess: (List<Country>) -> Unit
) {
    try {
        var virtualCountries = countryService.getVirtualCountries()

        // An empty list is fetched once more after a delay before reporting an error.
        if (virtualCountries.isEmpty()) {
            delay(timeoutMillis)
            virtualCountries = countryService.getVirtualCountries()

            if (virtualCountries.isEmpty()) {
                // After two empty fetches, an AtomException is built with the empty-list code and
                // a message that starts with the call name, and is sent to onError.
                onError(
                    AtomException(
                        Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                        " - getVirtualCountries" + Errors.getAtomErrorMessage(
                            Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210
                        )
                    )
                )
                return
            } else {
                withContext(Dispatchers.Main) {
                    onSuccess(virtualCountries)
                }
                return
            }
        } else {
            withContext(Dispatchers.Main) {
                onSuccess(virtualCountries)
            }
            return
        }
    } catch (e: AtomException) {
        // Catches only an AtomException from either fetch and reports it on Main; other exception
        // types propagate to the caller.
        return withContext(Dispatchers.Main) {
            onError(e)
        }
    }
}
