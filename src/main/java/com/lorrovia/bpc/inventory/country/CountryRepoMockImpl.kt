/*
 * Serves the country repository contract from the country list that inventoryData carries, with no
 * storage behind it. List reads copy that list, split it by the isVirtual flag or select by
 * protocol name, and single-country reads search it by ISO code.
 */
package com.lorrovia.bpc.inventory.country

import com.lorrovia.bpc.repository.BaseMockRepository
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.CountryProtocolDns
import com.garvefen.core.iRepo.ICountryRepo
import io.realm.Realm

/**
 * Answers country reads from inventoryData instead of a database.
 */
class CountryRepoMockImpl : BaseMockRepository(), ICountryRepo {
    /**
     * Keeps countries whose isVirtual is false. A null country list yields an empty list, and the
     * result is a new list that callers can change without altering inventoryData.
     */
    override suspend fun getPhysicalCountries(): List<Country> {
        return inventoryData.countries?.filter { !it.isVirtual }?.toMutableList() ?: arrayListOf()
    }

    /**
     * The counterpart of getPhysicalCountries, so together the two split the list: with 5
     * countries of which 2 are virtual, this returns 2 and the other returns 3.
     */
    override suspend fun getVirtualCountries(): List<Country> {
        return inventoryData.countries?.filter { it.isVirtual }?.toMutableList() ?: arrayListOf()
    }

    override suspend fun getCountries(): List<Country> {
        return inventoryData.countries?.toMutableList() ?: arrayListOf()
    }

    /**
     * Returns the first country whose code equals the argument exactly. A null country list or an
     * unmatched code throws instead of returning null.
     */
    override suspend fun getCountry(countryIsoCode: String): Country {
        return inventoryData.countries!!.firstOrNull { it.country == countryIsoCode }!!
    }

    override suspend fun getCountryProtocolDns(country: String, protocol: String): CountryProtocolDns {
        TODO("not implemented")
    }

    override fun isDbExist(): Boolean {
        TODO("not implemented")
    }

    override suspend fun updateAllCountries(countryList: List<Country>) {
        TODO("not implemented")
    }

    override suspend fun getCountriesByGroup(groupId: String): List<Country> {
        TODO("not implemented")
    }

    override suspend fun getCountriesByPurpose(purposeId: Int): List<Country> {
     TODO("not implemented")
    }

    override suspend fun getCountriesByPackage(packageId: String): List<Country> {
        TODO("not implemented")
    }

    override suspend fun getCountriesByPackageAndGroup(packageId: String, groupId: String): List<Country> {
        TODO("not implemented")
    }

    override suspend fun getCountriesByPurposeAndPackage(purposeId: Int, packageId: String): List<Country> {
        TODO("not implemented")
    }

    override suspend fun getCountriesByPackageAndProtocol(packageId: String, protocol: String): List<Country> {
        TODO("not implemented")
    }

    override suspend fun updateCountry(country: Country) {
        TODO("not implemented")
    }

    override fun updateCountries(countries: List<Country>) {
    }

    override fun deleteProtocol(protocol: String) {
    }

    override fun deleteProtocolByCountry(country: String, protocol: String) {
    }

    /**
     * A country qualifies when any one of its protocols has exactly this name; retry is ignored. A
     * null country list throws here rather than giving an empty result.
     */
    override suspend fun getCountriesByProtocol(protocol: String, retry: Boolean): List<Country> {
        return inventoryData.countries?.filter { c ->
            (c.protocols?.firstOrNull {  p ->
                p.protocol == protocol
            } != null)
        }!!.toMutableList()
    }

    override fun updateCountries(countries: List<Country>, database: Realm) {
        TODO("Not yet implemented")
    }

    /**
     * Performs the same lookup as the single-argument overload; the Realm argument is not used.
     */
    override suspend fun getCountry(countryIsoCode: String, database: Realm): Country {
        return inventoryData.countries!!.firstOrNull { it.country == countryIsoCode }!!

    }

    override suspend fun changeStatusOfCountryByProtocol(country: String, protocol: String, active: Boolean) {
        TODO("not implemented")
    }
}
