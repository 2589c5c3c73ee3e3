/*
 * Fetches one country by its ISO2 code from countryService and passes it to onSuccess on the main
 * dispatcher, or passes a thrown AtomException to onError.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Country

internal suspend fun AtomBPCManagerImpl.countryCoroutine(
    countryIso2: String, onSuccess: (country: Country) -> Unit, onError: (AtomException) -> Unit
) {
    try {
            onSuccess.countrySuccessCallback(
                countryService.getCountry(countryIso2)
            )
    } catch (e: AtomException) {
        countryErrorCallback(onError, e)
    }
}
