/*
 * Reads and writes country records and per-country protocol DNS rows through the inherited
 * BaseRepository query helpers. Each record is converted between repository and core models by
 * ObjectMapper, with a fresh CycleAvoidingMappingContext on every call. Group, package and purpose
 * lookups go to other repositories injected through Koin, and their country lists are
 * null-filtered or intersected here. Writes catch any failure in mapping or inserting and rethrow
 * it as a RepoException with code _3001, without the original exception as cause. The overloads
 * that take a Realm run against the database the caller supplies instead of the inherited one.
 */
package com.lorrovia.bpc.inventory.country

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.bpc.repository.repoModels.QueryDataModel
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.CountryProtocolDns
import com.garvefen.core.errors.Errors
import com.garvefen.core.helper.DbOperations
import com.garvefen.core.iRepo.ICountryRepo
import com.garvefen.core.iRepo.IGroupRepo
import com.garvefen.core.iRepo.IPackagesRepo
import com.garvefen.core.iRepo.IPurposeRepo
import com.garvefen.core.iRepo.IUserRepo
import io.realm.Realm
import org.koin.core.component.inject
import com.lorrovia.bpc.repository.repoModels.Country as RepoCountry
import com.lorrovia.bpc.repository.repoModels.CountryProtocolDns as RepoCountryProtocolDns

class CountryRepoImpl : BaseRepository(), ICountryRepo {

    /**
     * Koin's inject delegate is lazy, so each repository is resolved on its first access and not
     * when this class is built.
     */
    private val packagesRepo: IPackagesRepo by inject()
    private val groupRepo: IGroupRepo by inject()
    private val userRepo: IUserRepo by inject()
    private val purposeRepo: IPurposeRepo by inject()

    override suspend fun changeStatusOfCountryByProtocol(
        country: String,
        protocol: String,
        active: Boolean
    ) {
        // CountryProtocolDNS retrieved based on given CountryIsoCode
        val countryDns = getCountryProtocolDns(country, protocol)
        // This changes only the core model copy. Nothing is stored until the mapped entity is
        // inserted below. A failed lookup throws before the try, so it reaches the caller without
        // being wrapped.
        countryDns.active = active

        try {
            val repoCountryProtocolDns = ObjectMapper.countryProtocolDnsMapper
                .coreToRepo(countryDns, CycleAvoidingMappingContext())

            insert(repoCountryProtocolDns)
        } catch (ex: Exception) {
            throw RepoException(
                Errors.RepoErrorCodes._3001
            )
        }
    }

    override fun deleteProtocol(protocol: String) {
        // Removes the DNS rows of every country whose nested protocol name equals the argument,
        // not just one country's row.
        deleteAll(
            QueryDataModel(
                "protocol.protocol",
                DbOperations.EQUAL_TO,
                protocol,
                clazz = RepoCountryProtocolDns::class.java
            )
        )
    }

    override fun deleteProtocolByCountry(country: String, protocol: String) {
        // The row id joins country and protocol with an underscore, so "DE" and "udp" give
        // "DE_udp". The delete matches only rows with exactly that id.
        val id = "${country}_$protocol"
        deleteAll(
            QueryDataModel(
                "id",
                DbOperations.EQUAL_TO,
                id,
                clazz = RepoCountryProtocolDns::class.java
            )
        )
    }

    override suspend fun getCountries(): List<Country> {
        // findAll gets column "name" with no operation or value, and every row it returns is
        // mapped to a core Country.
        val countriesRepo = findAll(
            QueryDataModel(
                "name",
                null,
                null,
                clazz = RepoCountry::class.java
            )
        )

        return countriesRepo.map {
            ObjectMapper.countryMapper.fromRepo(it, CycleAvoidingMappingContext())
        }.toList()
    }

    override suspend fun getCountriesByGroup(groupId: String): List<Country> {
        val group = groupRepo.getGroup(groupId)
        // A null country list becomes empty, and null entries are dropped.
        return (group.countries ?: emptyList()).filterNotNull().toList()
    }

    override suspend fun getCountriesByPackage(packageId: String): List<Country> {
        val packages = packagesRepo.getPackage(packageId)
        return (packages.countries?.filterNotNull()?.toList() ?: emptyList()).toList()
    }

    override suspend fun getCountriesByPackageAndGroup(
        packageId: String,
        groupId: String
    ): List<Country> {
        val group = groupRepo.getGroup(groupId)
        // The package is looked up within the group's own Package list, not through packagesRepo.
        // If no package in the group matches the id, the result is empty.
        val packages = group.Package ?: emptyList()
        val somePackage = packages.filter {
            it?.id == packageId
        }.firstOrNull()

        return (somePackage?.countries?.filterNotNull() ?: emptyList()).toList()
    }

    override suspend fun getCountriesByPackageAndProtocol(
        packageId: String,
        protocol: String
    ): List<Country> {
        val packages = packagesRepo.getPackage(packageId)

        // Loads every DNS row for the protocol, across all countries.
        val protocolCountries = findAll(
            QueryDataModel(
                columnName = "protocol.protocol",
                dbOperation = DbOperations.EQUAL_TO,
                data = protocol,
                clazz = RepoCountryProtocolDns::class.java
            )
        ).map {
            ObjectMapper.countryProtocolDnsMapper.fromRepo(it, CycleAvoidingMappingContext())
        }.toList()

        // The distinct non-null countries of those rows are kept only when they also appear in the
        // package's list. Matching relies on Country equality, and the order follows the protocol
        // rows.
        return protocolCountries
            .map {
                it.country
            }
            .filterNotNull()
            .distinct()
            .toList()
            .intersect((packages.countries?.filterNotNull() ?: emptyList()).toList())
            .toList()
    }

    override suspend fun getCountriesByProtocol(
        protocol: String,
        retry: Boolean
    ): List<Country>{
        // On retry, any open transaction on the current database is cancelled and the database is
        // closed before the query runs.
        if (retry) {
            val db = database
            cancelTransaction(db)
            closeDatabase(db)
        }
        // Matches countries through their nested protocols list, unlike the DNS queries that use
        // the singular protocol field.
        val countries = findAll(
            QueryDataModel(
                columnName = "protocols.protocol",
                dbOperation = DbOperations.EQUAL_TO,
                data = protocol,
                clazz = RepoCountry::class.java
            )
        ).map {
            ObjectMapper.countryMapper.fromRepo(it, CycleAvoidingMappingContext())
        }.toList()

        // An empty match falls back to every country from getCountries, so this returns empty only
        // when no countries are stored at all.
        return countries.takeIf {
            !it.isNullOrEmpty()
        }?.let {
            countries
        } ?: kotlin.run {
            getCountries()
        }
    }

    override suspend fun getCountriesByPurpose(purposeId: Int): List<Country> {
        val purpose = purposeRepo.getPurpose(purposeId)
        // If the purpose has no country list, the result is empty.
        return (purpose.countries ?: emptyList()).toList()
    }

    /**
     * Keeps the countries of the purpose that also belong to the package, in the purpose's order.
     * A missing list on either side gives an empty result.
     */
    override suspend fun getCountriesByPurposeAndPackage(purposeId: Int, packageId: String): List<Country> =
        (purposeRepo.getPurpose(purposeId).countries ?: emptyList()).intersect(packagesRepo.getPackage(packageId).countries ?: emptyList()).filterNotNull().toList()

    /**
     * The ISO code must equal the stored "country" column exactly, and the single row from find is
     * mapped to a core model.
     */
    override suspend fun getCountry(countryIsoCode: String): Country =
        ObjectMapper.countryMapper
            .fromRepo(
                find(
                    QueryDataModel(
                        columnName = "country",
                        dbOperation = DbOperations.EQUAL_TO,
                        data = countryIsoCode,
                        clazz = RepoCountry::class.java
                    )
                ), CycleAvoidingMappingContext()
            )

    override suspend fun getCountryProtocolDns(
        country: String,
        protocol: String
    ): CountryProtocolDns {
        // Loads all DNS rows for the country, then filters on protocol in memory.
        val countryProtocol = findAll(
            QueryDataModel(
                columnName = "country.country",
                dbOperation = DbOperations.EQUAL_TO,
                data = country,
                clazz = RepoCountryProtocolDns::class.java
            )
        ).map {
            ObjectMapper.countryProtocolDnsMapper.fromRepo(it, CycleAvoidingMappingContext())

        }.toList()
        // first() throws NoSuchElementException when the country has no row for this protocol.
        return countryProtocol
            .filter {
                it.protocol?.protocol == protocol
            }
            .first()
    }

    /**
     * isVirtual is stored as a number, where 0 selects physical countries here and 1 selects
     * virtual ones below.
     */
    override suspend fun getPhysicalCountries(): List<Country> =
        findAll(
            queryModel = QueryDataModel(
                columnName = "isVirtual",
                dbOperation = DbOperations.EQUAL_TO,
                data = 0,
                clazz = RepoCountry::class.java
            )
        ).map {
            ObjectMapper.countryMapper.fromRepo(it, CycleAvoidingMappingContext())
        }.toList()

    override suspend fun getVirtualCountries(): List<Country> =
        findAll(
            queryModel = QueryDataModel(
                columnName = "isVirtual",
                dbOperation = DbOperations.EQUAL_TO,
                data = 1,
                clazz = RepoCountry::class.java
            )
        ).map { repoCountry ->
            ObjectMapper.countryMapper
                .fromRepo(repoCountry, CycleAvoidingMappingContext())
        }.toList()

    /**
     * The mapping runs inside the try, so a mapper failure is also reported as _3001.
     */
    override suspend fun updateAllCountries(countryList: List<Country>) {
        try {
            insertAll(countryList.map {
                ObjectMapper.countryMapper
                    .coreToRepo(it, CycleAvoidingMappingContext())
            }.toList())
        } catch (ex: Exception) {
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }

    /**
     * This behaves the same as updateAllCountries, but it is not suspending.
     */
    override fun updateCountries(countries: List<Country>) {
        try {
            insertAll(
                countries.map {
                    ObjectMapper.countryMapper
                        .coreToRepo(it, CycleAvoidingMappingContext())
                }.toList()
            )
        } catch (ex: Exception) {
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }

    override suspend fun updateCountry(country: Country) {
        try {
            insert(
                ObjectMapper.countryMapper
                    .coreToRepo(country, CycleAvoidingMappingContext())
            )
        } catch (ex: Exception) {
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }

    override fun isDbExist(): Boolean =
        isDatabaseExist()

    /**
     * This is the same lookup as getCountry, run against the given database.
     */
    override suspend fun getCountry(countryIsoCode: String, database: Realm): Country {
        return ObjectMapper.countryMapper
            .fromRepo(
                find(
                    QueryDataModel(
                        columnName = "country",
                        dbOperation = DbOperations.EQUAL_TO,
                        data = countryIsoCode,
                        clazz = RepoCountry::class.java
                    ), database
                ), CycleAvoidingMappingContext()
            )
    }

    override fun updateCountries(countries: List<Country>, database: Realm) {
        try {
            insertAll(
                countries.map {
                    ObjectMapper.countryMapper.coreToRepo(it, CycleAvoidingMappingContext())
                }.toList(),
                database
            )
        } catch (ex: Exception) {
            // The caller's database is closed before the error is thrown, so it must not be reused
            // after a failure.
            closeDatabase(database)
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }
}
