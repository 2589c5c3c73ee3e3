/*
 * Holds a city list and hands it to onSuccess when invoked.
 */
package com.lorrovia.bpc

import com.lorrovia.core.models.City

internal class CitiesSuccessCoroutine(
    private val onSuccess: (List<City>) -> Unit,
    private val cities: List<City>
) {
    operator fun invoke() {
        onSuccess(cities)
    }
}
