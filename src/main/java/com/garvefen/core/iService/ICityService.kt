/*
 * Declares reads of City records, either all of them or filtered by country, package, group,
 * protocol or a pair of these. It also declares writes that fold a LocalDataModel into LocalData.
 * Reads and updates suspend, but the two protocol deletes are plain functions.
 */
package com.garvefen.core.iService

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.City
import com.lorrovia.core.models.LocalData
import com.garvefen.core.models.LocalDataModel
import io.realm.Realm

interface ICityService {
    @Throws(AtomException::class)
    suspend fun getCities(): List<City>
    @Throws(AtomException::class)
    suspend fun getCitiesByCountry(countryCode: String): List<City>
    @Throws(AtomException::class)
    suspend fun getCitiesByPackage(packageId: String): List<City>
    @Throws(AtomException::class)
    suspend fun getCitiesByPackageAndCountry(
        packageId: String,
        countryCode: String
    ): List<City>

    suspend fun getCity(cityId: Int): City
    @Throws(AtomException::class)
    suspend fun getCity(cityId: Int, database: Realm): City
    @Throws(AtomException::class)
    suspend fun getCitiesByGroup(groupId: String): List<City>
    /**
     * Takes groupId first and packageId second, the reverse of the method name's order, so
     * positional calls must keep this order.
     */
    @Throws(AtomException::class)
    suspend fun getCitiesByPackageAndGroup(groupId: String, packageId: String): List<City>
    @Throws(AtomException::class)
    suspend fun getCitiesByPackageAndProtocol(packageId: String, protocol: String): List<City>

    /**
     * Cities offering the given protocol.
     */
    @Throws(AtomException::class)
    suspend fun getCitiesByProtocol(protocol: String): List<City>
    /**
     * This is the only city update that declares AtomException as well as RepoException for Java
     * callers.
     */
    @Throws(AtomException::class, RepoException::class)
    suspend fun updateCities(updatedJson: LocalDataModel?, localData: LocalData, database: Realm): LocalData

    @Throws(RepoException::class)
    suspend fun updateCities(updatedJson: LocalDataModel?, localData: LocalData): LocalData
    /**
     * Not suspending, unlike most other members, so it can be called outside a coroutine.
     */
    fun deleteProtocolByCity(cityId: Int,protocol: String)
    fun deleteProtocol(protocol: String)
}
