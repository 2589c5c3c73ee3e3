/*
 * Answers city lookups from the shared in-memory inventoryData instead of a database, so results
 * depend only on that data. The Realm overloads ignore the passed database, and the update and
 * delete calls leave the data unchanged.
 */
package com.lorrovia.bpc.inventory.city

import com.lorrovia.bpc.repository.BaseMockRepository
import com.lorrovia.core.models.City
import com.garvefen.core.iRepo.ICityRepo

import io.realm.Realm

class CityRepoMockImpl : BaseMockRepository(), ICityRepo {
    override suspend fun getCity(cityId: Int): City {
        // Returns the first city whose id matches. The !! throws when inventoryData.cities is
        // null, and first throws when no id matches: with ids 1 and 2, cityId 3 throws.
        return inventoryData.cities!!.first {
            it.id == cityId
        }
    }

    override suspend fun updateCities(cities: List<City>) {
    }

    override suspend fun updateCities(cities: List<City>, database: Realm) {
        TODO("Not yet implemented")
    }

    /**
     * Same lookup as the single-argument getCity. The database argument is not read.
     */
    override suspend fun getCity(cityId: Int, database: Realm): City {
        return inventoryData.cities!!.first {
            it.id == cityId
        }
    }

    /**
     * Deletions have no effect here, so later lookups still return the protocol data.
     */
    override fun deleteProtocol(protocol: String) {
    }

    override fun deleteProtocolByCity(cityId: Int, protocol: String) {
    }

    /**
     * Returns the stored list unfiltered and throws when it is null.
     */
    override suspend fun getCities(): List<City> =
        inventoryData.cities!!

    override suspend fun getCitiesByCountry(countryCode: String): List<City> {
        TODO("not implemented")
    }

    override suspend fun getCitiesByGroup(groupId: String): List<City> {
        TODO("not implemented")

    }

    override suspend fun getCitiesByPackage(packageId: String): List<City> {
        TODO("not implemented")
    }

    override suspend fun getCitiesByPackageAndCountry(
        packageId: String,
        countryCode: String
    ): List<City> {
        TODO("not implemented")
    }

    override suspend fun getCitiesByPackageAndGroup(
        groupId: String,
        packageId: String
    ): List<City> {
        TODO("not implemented")
    }

    override suspend fun getCitiesByPackageAndProtocol(
        packageId: String,
        protocol: String
    ): List<City> {
        TODO("not implemented")
    }

    override suspend fun getCitiesByProtocol(protocol: String): List<City> {
        TODO("not implemented")
    }
}
