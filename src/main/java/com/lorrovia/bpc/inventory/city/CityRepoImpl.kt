package com.lorrovia.bpc.inventory.city

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.bpc.repository.repoModels.CityProtocolDns
import com.lorrovia.bpc.repository.repoModels.Packages
import com.lorrovia.bpc.repository.repoModels.QueryDataModel
import com.lorrovia.bpc.repository.repoModels.City as RepoCity
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Group
import com.garvefen.core.errors.Errors
import com.garvefen.core.helper.DbOperations
import com.garvefen.core.iRepo.ICityRepo
import com.garvefen.core.iRepo.IGroupRepo
import com.garvefen.core.iRepo.IPackagesRepo

import com.google.gson.reflect.TypeToken

import io.realm.Realm

import org.koin.core.component.inject

/**
 * Realm-backed city store. The package and group repositories are resolved lazily by Koin on first
 * use, so a missing binding fails only when a package or group query runs.
 */
class CityRepoImpl : BaseRepository(), ICityRepo {
    private val packagesRepo: IPackagesRepo by inject()
    private val groupRepo: IGroupRepo by inject()

    /**
     * Removes protocol rows for every city at once by matching the nested protocol name. Use
     * deleteProtocolByCity to limit the removal to one city.
     */
    override fun deleteProtocol(protocol: String) {
        deleteAll(
            QueryDataModel(
                "protocol.protocol",
                DbOperations.EQUAL_TO,
                protocol,
                CityProtocolDns::class.java
            )
        )
    }

    override fun deleteProtocolByCity(cityId: Int, protocol: String) {
        // The row id joins the city id and the protocol name with an underscore. For example, city
        // 12 with "TCP" gives "12_TCP". The protocol must be spelled exactly as stored.
        val id: String = "${cityId}_${protocol}"
        deleteAll(
            QueryDataModel(
                "id",
                DbOperations.EQUAL_TO,
                id,
                CityProtocolDns::class.java
            )
        )
    }

    /**
     * Retrieve a list of available cities
     * @property [List<City>]: It is a list of all available cities in core city format
     * @sample getCities
     */
    override suspend fun getCities(): List<City> {
        // Each row gets its own CycleAvoidingMappingContext, so mapped instances are never shared
        // between cities.
        val data = findAll(
            QueryDataModel(
                "country.country",
                null,
                null,
                RepoCity::class.java
            )
        ).map {
            ObjectMapper.cityMapper.fromRepo(
                it,
                CycleAvoidingMappingContext()
            )
        }
        return data.toList()
    }

    /**
     * Get All cities based on the country of a user
     * @property [List<City>]: List of cities based on the country code
     * @sample getCitiesByCountry
     */
    override suspend fun getCitiesByCountry(countryCode: String): List<City> {
        val data = findAll(
            QueryDataModel(
                "country",
                DbOperations.EQUAL_TO,
                countryCode,
                RepoCity::class.java
            )
        ).map {
            ObjectMapper.cityMapper.fromRepo(
                it,
                CycleAvoidingMappingContext()
            )
        }
        return data.toList()
    }

    /**
     * Retrieve a list of available cities available in a given group
     * @property [List<City>]: It is a list of all available cities in core city format
     * @sample getCitiesByGroup
     */
    override suspend fun getCitiesByGroup(groupId: String): List<City> {
        // A group with a null city list yields an empty result. toSet drops repeated cities by
        // equality and keeps the first-seen order.
        val localGroup: Group = groupRepo.getGroup(groupId)
        (localGroup.cities ?: listOf()).let { cities ->
            return cities.toSet().toList()
        }
    }

    /**
     * Retrieve a list of cities offered in a package
     * @property [List<City>]: It is a list of all available cities in core city format
     * @sample getCitiesByPackage
     */
    override suspend fun getCitiesByPackage(packageId: String): List<City> {
        val repoPackage: Packages = find(
            QueryDataModel(
                "id",
                DbOperations.EQUAL_TO,
                packageId,
                Packages::class.java
            )
        )
        val corePackage =
            ObjectMapper.packageMapper.fromRepo(
                repoPackage,
                CycleAvoidingMappingContext()
            )
        // A package with no cities gives an empty list rather than null.
        val cities = corePackage.cities?.toSet()
        return (cities ?: listOf<City>()).toList()
    }

    /**
     * This function is used to retrieve cities offered in a package in a given country
     * @property [List<City>]: List of cities available in a package and based on a given country
     * @sample getCitiesByPackageAndCountry
     */
    override suspend fun getCitiesByPackageAndCountry(
        packageId: String,
        countryCode: String
    ): List<City> {
        val model = QueryDataModel(
            "country.country",
            DbOperations.EQUAL_TO,
            countryCode,
            RepoCity::class.java
        )
        val listType = object :
            TypeToken<List<City>>() {}.type
        // This filters on the nested country.country field, while getCitiesByCountry filters on
        // the country field.
        val citiesByCountry =
            findAll(model)
                .map {
                    ObjectMapper.cityMapper.fromRepo(
                        it,
                        CycleAvoidingMappingContext()
                    )
                }.toList()

        val packages = packagesRepo.getPackage(packageId)
        // Only package cities that also match the country survive. Matching uses City equality,
        // and order follows the package list. The result is empty when the package has no cities.
        val availableCities =
            packages.cities?.intersect(citiesByCountry)?.toSet()?.toList()

        packages.cities
            ?.intersect(citiesByCountry)?.toSet()?.toList()

        return (availableCities ?: listOf<City>()).toList()
    }

    /**
     * Retrieve a list of cities offered in a package and available in a group
     * @property [List<City>]: It is a list of all available cities in core city format
     * @sample getCitiesByPackageAndGroup
     */
    override suspend fun getCitiesByPackageAndGroup(
        groupId: String,
        packageId: String
    ): List<City> {
        val packages = packagesRepo.getPackage(packageId)
        val group = groupRepo.getGroup(groupId)

        // A null list on either side counts as empty, so the result is empty. Order follows the
        // group's list, and intersect already removes duplicates.
        val availableCities =
            (group.cities ?: listOf()).intersect(
                packages.cities ?: listOf()
            ).toList()
        return availableCities.toSet().toList()
    }

    /**
     * Retrieve a list of cities offered in a package that support a given protocol
     * @property [List<City>]: It is a list of all available cities in core city format
     * @sample getCitiesByPackageAndProtocol
     */
    override suspend fun getCitiesByPackageAndProtocol(
        packageId: String,
        protocol: String
    ): List<City> {
        val packages = packagesRepo.getPackage(packageId)
        val model = QueryDataModel(
            "protocols.protocol",
            DbOperations.EQUAL_TO,
            protocol,
            RepoCity::class.java
        )
        val listType = object :
            TypeToken<List<City>>() {}.type
        val citiesByProtocol =
            findAll(model)
                .map {
                    ObjectMapper.cityMapper.fromRepo(
                        it,
                        CycleAvoidingMappingContext()
                    )
                }.toList()

        // Keeps package cities that also appear among the cities listing this protocol. A null
        // package city list gives an empty result.
        val availableCities =
            packages.cities?.intersect(
                citiesByProtocol
            )?.toSet()?.toList()

        return (availableCities ?: listOf<City>()).toList()
    }

    override suspend fun getCitiesByProtocol(protocol: String): List<City> {
        return findAll(
            QueryDataModel(
                "protocols.protocol",
                DbOperations.EQUAL_TO,
                protocol,
                RepoCity::class.java
            )
        ).map {
            ObjectMapper.cityMapper.fromRepo(
                it,
                CycleAvoidingMappingContext()
            )
        }.toList()
    }

    /**
     * Get a particular city basing on the id of the city provided
     * @param [cityId]: a unique identifier of a city
     * @property [City]: Attributes of the city needed based on the city id
     * @sample getCity
     */
    override suspend fun getCity(cityId: Int): City {
        // The lookup uses the integer id, not the "cityId_protocol" key used by the protocol rows.
        val city: RepoCity = find(
            QueryDataModel(
                "id",
                DbOperations.EQUAL_TO,
                cityId,
                RepoCity::class.java
            )
        )
        return ObjectMapper.cityMapper.fromRepo(
            city,
            CycleAvoidingMappingContext()
        )
    }

    /**
     * Update cities in the database
     * @param [cities]: List of cities provided by the core
     */
    override suspend fun updateCities(cities: List<City>) {
        // Any failure, whether in mapping or in insertion, reaches callers only as RepoException
        // 3001. The underlying exception is not passed on.
        try {
            insertAll(
                cities.map {
                    ObjectMapper.cityMapper.coreToRepo(
                        it,
                        CycleAvoidingMappingContext()
                    )
                }.toList()
            )
        } catch (exception: Exception) {
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }

    /**
     * Get a particular city basing on the id of the city provided
     * @param [cityId]: a unique identifier of a city
     * @property [City]: Attributes of the city needed based on the city id
     * @sample getCity
     */
    override suspend fun getCity(cityId: Int, database: Realm): City {
        // The query runs against the Realm the caller supplies, so the read sees that instance's
        // state.
        val city: RepoCity = find(
            QueryDataModel(
                "id",
                DbOperations.EQUAL_TO,
                cityId,
                RepoCity::class.java
            ),
            database = database
        )
        return ObjectMapper.cityMapper.fromRepo(
            city,
            CycleAvoidingMappingContext()
        )
    }

    /**
     * Update cities in the database
     * @param [cities]: List of cities provided by the core
     */
    override suspend fun updateCities(cities: List<City>, database: Realm) {
        try {
            insertAll(
                cities.map {
                    ObjectMapper.cityMapper.coreToRepo(
                        it,
                        CycleAvoidingMappingContext()
                    )
                }.toList(), database = database
            )
        } catch (exception: Exception) {
            // The supplied Realm is closed before the error is raised, so callers must not keep
            // using it after this throws.
            closeDatabase(database)
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }
}
