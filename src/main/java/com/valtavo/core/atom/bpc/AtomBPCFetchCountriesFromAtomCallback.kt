/*
 * Receives the city list for a set of country locations and attaches each country's cities to it.
 * It then sorts, caches and returns the locations through the suspended coroutine. The locations
 * list is filled in place, so the caller's own instance is the one resumed. Errors resume with an
 * empty list and are neither printed nor reported.
 */
package com.valtavo.core.atom.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback

import kotlinx.coroutines.CancellableContinuation

class AtomBPCFetchCountriesFromAtomCallback(
    private val locations: ArrayList<AtomBPC.Location>,
    private val bpc: AtomBPC,
    private val atomCountries: List<Country>,
    private val continuation: CancellableContinuation<ArrayList<AtomBPC.Location>>,
) : CollectionCallback<City> {

    override fun onError(e: AtomException) {
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(ArrayList()))
        }
    }

    override fun onNetworkError(e: AtomException) {
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(ArrayList()))
        }
    }

    override fun onSuccess(list: List<City>) {
        // Cities match on country code. For example, a city with country "AB" lands only under the
        // location whose code is "AB", and a location with no matching city gets an empty list.
        for (location in locations) {
            location.locations = list
                .filter { it.country == location.code }
                .map { it.toAtomBPCLocation(cached = false) }
        }

        // Sorting runs before caching, so cacheLocations receives the list already in priority
        // order.
        bpc.sortByPriority(locations)
        bpc.cacheLocations(atomCountries, locations)
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(locations))
        }
    }
}
