/*
 * Extension on a country callback that invokes it with the given country on the main dispatcher,
 * and suspends the caller until it returns.
 */
package com.lorrovia.bpc

import com.lorrovia.core.models.Country
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ((Country) -> Unit).countrySuccessCallback(country: Country) {
    withContext(Dispatchers.Main) {
        this@countrySuccessCallback.invoke(country)
    }
}
