/*
 * Declares suspending storage for City records. It offers single reads by integer id, lists
 * filtered by country code, package, group or protocol, bulk updates with or without a caller's
 * Realm, and protocol deletes.
 */
package com.garvefen.core.iRepo

import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.City
import io.realm.Realm

interface ICityRepo {
    /**
     * Single lookups and list results are non-null.
     */
    suspend fun getCity(cityId: Int): City

    suspend fun getCity(cityId: Int, database: Realm): City

    @Throws(RepoException::class)
    suspend fun getCities(): List<City>
    @Throws(RepoException::class)
    suspend fun getCitiesByCountry(countryCode: String): List<City>

    suspend fun getCitiesByPackage(packageId: String): List<City>

    suspend fun getCitiesByGroup(groupId: String): List<City>

    /**
     * The parameter order is groupId first, then packageId. This is the reverse of the Channel and
     * Country versions, so positional callers must follow it.
     */
    suspend fun getCitiesByPackageAndGroup(groupId: String, packageId: String): List<City>

    @Throws(RepoException::class)
    suspend fun getCitiesByPackageAndCountry(packageId: String, countryCode: String): List<City>

    /**
     * This overload writes through the Realm the caller passes in, and the overload below works
     * without one.
     */
    @Throws(RepoException::class)
    suspend fun updateCities(cities: List<City>, database: Realm)

    @Throws(RepoException::class)
    suspend fun updateCities(cities: List<City>)

    @Throws(RepoException::class)
    suspend fun getCitiesByProtocol(protocol: String): List<City>

    @Throws(RepoException::class)
    suspend fun getCitiesByPackageAndProtocol(packageId: String, protocol: String): List<City>
    /**
     * The two delete calls are not suspend functions, unlike the rest of this interface, so they
     * can be called outside a coroutine.
     */
    fun deleteProtocol(protocol: String)
    fun deleteProtocolByCity(country: Int, protocol: String)
}
