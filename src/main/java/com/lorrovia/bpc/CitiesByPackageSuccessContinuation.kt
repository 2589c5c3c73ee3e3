/*
 * Keeps a city list with its success callback; run() delivers the list to it.
 */
package com.lorrovia.bpc

import com.lorrovia.core.models.City

internal class CitiesByPackageSuccessContinuation(
    private val onSuccess: (List<City>) -> Unit, private val cities: List<City>
) {
    fun run() {
        onSuccess(cities)
    }
}
