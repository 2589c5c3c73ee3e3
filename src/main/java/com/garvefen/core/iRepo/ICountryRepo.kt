/*
 * Declares storage for Country records and their per-protocol DNS data. It offers lookups by ISO
 * code, physical or virtual kind, purpose, package, group and protocol. It also provides bulk and
 * single updates, a per-protocol active switch, protocol deletes and a database existence check.
 */
package com.garvefen.core.iRepo

import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.CountryProtocolDns
import io.realm.Realm

interface ICountryRepo {
    /**
     * One overload of each single lookup takes the caller's Realm instance.
     */
    suspend fun getCountry(countryIsoCode: String): Country

    suspend fun getCountry(countryIsoCode: String, database: Realm): Country

    @Throws(RepoException::class)
    suspend fun getCountries(): List<Country>

    /**
     * Physical and virtual countries are read through two separate calls rather than through a
     * flag argument.
     */
    @Throws(RepoException::class)
    suspend fun getPhysicalCountries(): List<Country>

    @Throws(RepoException::class)
    suspend fun getVirtualCountries(): List<Country>
    suspend fun getCountriesByPurpose(purposeId: Int): List<Country>
    /**
     * The purpose queries return non-null lists of non-null entries.
     */
    suspend fun getCountriesByPurposeAndPackage(purposeId: Int, packageId: String): List<Country>

    suspend fun getCountriesByPackage(packageId: String): List<Country>

    suspend fun getCountriesByGroup(groupId: String): List<Country>

    suspend fun getCountriesByPackageAndGroup(packageId: String, groupId: String): List<Country>
    @Throws(RepoException::class)
    suspend fun getCountriesByProtocol(protocol: String, retry: Boolean = false): List<Country>
    @Throws(RepoException::class)
    suspend fun getCountriesByPackageAndProtocol(packageId: String, protocol: String): List<Country>
    @Throws(RepoException::class)
    suspend fun getCountryProtocolDns(country: String, protocol: String): CountryProtocolDns
    @Throws(RepoException::class)
    suspend fun changeStatusOfCountryByProtocol(country: String, protocol: String, active: Boolean)

    @Throws(RepoException::class)
    fun updateCountries(countries: List<Country>)

    @Throws(RepoException::class)
    fun updateCountries(countries: List<Country>, transaction: Realm)

    /**
     * Updates every country of the list.
     */
    @Throws(RepoException::class)
    suspend fun updateAllCountries(countryList: List<Country>)

    @Throws(RepoException::class)
    suspend fun updateCountry(country: Country)

    /**
     * The deletes and isDbExist are not suspend functions, so they can be called without a
     * coroutine.
     */
    fun deleteProtocol(protocol: String)
    fun deleteProtocolByCountry(country: String, protocol: String)
    fun isDbExist(): Boolean

}
