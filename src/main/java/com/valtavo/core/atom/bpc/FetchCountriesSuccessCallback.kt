/*
 * Finishes a suspended country fetch once the SDK returns the city list. On success, each country
 * in locations receives the cities whose country equals its code. The list is then sorted by
 * priority, cached unless skipMpTracking is set, and returned to the caller. On either kind of
 * error the continuation gets an empty list rather than an exception.
 */
package com.valtavo.core.atom.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.Protocol
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback
import com.valtavo.core.atom.bpc.AtomDataManager.Location
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class FetchCountriesSuccessCallback(
    private val locations: ArrayList<Location>,
    private val manager: AtomDataManager,
    private val skipMpTracking: Boolean,
    private val atomCountries: List<Country>,
    private val protocol: Protocol,
    private val continuation: CancellableContinuation<ArrayList<Location>>,
) : CollectionCallback<City> {
    override fun onError(ex: AtomException?) {
        // The isActive check avoids resuming a cancelled or already resumed continuation.
        if (continuation.isActive)
            continuation.resume(ArrayList())
    }

    override fun onNetworkError(ex: AtomException?) {
        if (continuation.isActive)
            continuation.resume(ArrayList())
    }

    override fun onSuccess(cities: MutableList<City>) {
        // Each country's city list is replaced rather than merged, and a country with no matching
        // cities gets an empty list.
        locations.forEach { country ->
            country.locations = cities.filter { atomCity ->
                atomCity.country == country.code
            }.map { atomCity ->
                atomCity.toLocation(false)
            } as ArrayList<Location>
        }
        manager.sortByPriority(locations)
        // cacheLocations is called only when skipMpTracking is false, and before the caller is
        // resumed.
        if (!skipMpTracking) {
            manager.cacheLocations(
                atomCountries,
                locations,
                manager.atom,
                protocol.protocol
            )
        }
        if (continuation.isActive)
            continuation.resume(locations)
    }
}
