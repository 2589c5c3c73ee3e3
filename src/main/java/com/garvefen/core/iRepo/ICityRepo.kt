package com.garvefen.core.iRepo

import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.City
import io.realm.Realm

interface ICityRepo {
    /**
     * Single lookups may return null, and list results may be null or hold null entries.
     */
    suspend fun getCity(cityId: Int): City?

    suspend fun getCity(cityId: Int, database: Realm): City?

    @Throws(RepoException::class)
    suspend fun getCities(): MutableList<City?>?
    @Throws(RepoException::class)
    suspend fun getCitiesByCountry(countryCode: String): MutableList<City?>?

    suspend fun getCitiesByPackage(packageId: String): MutableList<City?>?

    suspend fun getCitiesByGroup(groupId: String): MutableList<City?>?

    suspend fun getCitiesByPackageAndGroup(groupId: String, packageId: String): MutableList<City?>?

    @Throws(RepoException::class)
    suspend fun getCitiesByPackageAndCountry(packageId: String, countryCode: String): MutableList<City?>?

    @Throws(RepoException::class)
    suspend fun updateCities(cities: MutableList<City?>, database: Realm)

    /**
     * Overload without a Realm; the one above takes the caller's instance.
     */
    @Throws(RepoException::class)
    suspend fun updateCities(cities: List<City?>)

    /**
     * Returns a read-only List, while most sibling queries return MutableList.
     */
    @Throws(RepoException::class)
    suspend fun getCitiesByProtocol(protocol: String): List<City?>?

    @Throws(RepoException::class)
    suspend fun getCitiesByPackageAndProtocol(packageId: String,protocol: String): MutableList<City?>?
    fun deleteProtocol(protocol: String)
    /**
     * Not suspending, unlike most methods here, so it can be called outside a coroutine.
     */
    fun deleteProtocolByCity(country: Int, protocol: String)
}
