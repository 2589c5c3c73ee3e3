package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class AtomBPCManagerImpl() {

    /**
     * The service call runs in the caller's context, and both callbacks are delivered on
     * Dispatchers.Main.
     */
    private suspend fun getCityCoroutine(cityId: Int,
                                         onSuccess: (City) -> Unit,
                                         onError: (AtomException) -> Unit) {
        try {
            val city = getCityService().getCity(cityId)
            withContext(Dispatchers.Main) {
                onSuccess(city)
            }
        } catch (e: AtomException) {
            withContext(Dispatchers.Main) {
                onError(e)
            }
        }
    }

    private suspend fun getCountriesCoroutine(onError: (AtomException) -> Unit,
                                              onSuccess: (List<Country>) -> Unit) {
        try {
            var countries = getCountryService().getCountries()
            // An empty inventory is retried once after a pause before it is reported as an error.
            if (countries.isEmpty()) {
                // Suspends without blocking the thread before the single retry.
                delay(timeoutMillis)
                countries = getCountryService().getCountries()
                if (countries.isEmpty()) {
                    onError(AtomException(
                        Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                        " - getCountries" + Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210)
                    ))
                    // Returning here keeps the empty list from also being passed to onSuccess.
                    return
                }
            }
            withContext(Dispatchers.Main) {
                onSuccess(countries)
            }
        } catch (e: AtomException) {
            withContext(Dispatchers.Main) {
                onError(e)
            }
        }
    }

    /**
     * Delivers a result on the main thread.
     */
    private suspend fun getCountriesByGroupSuccessNotifier(onSuccess: (List<Country>) -> Unit,
                                                           countries: List<Country>) {
        withContext(Dispatchers.Main) {
            onSuccess(countries)
        }
    }

    private suspend fun getCountriesByGroupErrorNotifier(onError: (AtomException) -> Unit,
                                                         error: AtomException) {
        withContext(Dispatchers.Main) {
            onError(error)
        }
    }
}
