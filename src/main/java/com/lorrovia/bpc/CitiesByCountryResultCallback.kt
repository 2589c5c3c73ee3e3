/*
 * Passes a city list unchanged to the given success callback.
 */
package com.lorrovia.bpc

import com.lorrovia.core.models.City

internal fun citiesByCountryResultCallback(
    successCallback: (List<City>) -> Unit,
    cities: List<City>
) {
    successCallback(cities)
}
