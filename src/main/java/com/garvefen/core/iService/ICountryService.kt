/*
 * Declares reads of Country records: all of them, or filtered by purpose, package, group or
 * protocol, or split into physical and virtual. It also declares writes that replace the whole
 * list or fold a LocalDataModel into LocalData. Beyond that, it reads a DNS entry for a country
 * and protocol pair and changes a country's active status for one protocol. Most members suspend,
 * but the deletes and the database check do not.
 */
package com.garvefen.core.iService

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.CountryProtocolDns
import com.lorrovia.core.models.LocalData
import com.garvefen.core.models.LocalDataModel
import io.realm.Realm

interface ICountryService {

    @Throws(AtomException::class)
    suspend fun getCountries(): List<Country>
    /**
     * The overload without a Realm declares no exception.
     */
    suspend fun getCountry(countryIsoCode: String): Country
    @Throws(AtomException::class)
    suspend fun getCountry(countryIsoCode: String,database: Realm): Country
    @Throws(AtomException::class)
    suspend fun getCountriesByPurpose(purposeId: Int): List<Country>
    @Throws(AtomException::class)
    suspend fun getPhysicalCountries(): List<Country>
    @Throws(AtomException::class)
    suspend fun getVirtualCountries(): List<Country>
    @Throws(AtomException::class)
    suspend fun getCountriesByPackage(packageId: String): List<Country>
    @Throws(AtomException::class)
    suspend fun getCountriesByPurposeAndPackage(purposeId: Int,packageId:String): List<Country>
    @Throws(AtomException::class)
    suspend fun getCountriesByGroup(groupId:String):List<Country>
    @Throws(AtomException::class)
    suspend fun getCountriesByPackageAndGroup(packageId:String,groupId: String):List<Country>
    @Throws(AtomException::class)
    suspend fun getCountriesByPackageAndProtocol(packageId:String,protocol:String):List<Country>
    /**
     * retry defaults to false, so calls that pass only a protocol still compile.
     */
    @Throws(AtomException::class)
    suspend fun getCountriesByProtocol(protocol: String,retry:Boolean=false):List<Country>
    @Throws(AtomException::class)
    suspend fun updateAllCountries(countryList : List<Country>)
    @Throws(RepoException::class)
    suspend fun updateCountries(updatedJson: LocalDataModel?, localData: LocalData, database: Realm): LocalData
    @Throws(RepoException::class)
    suspend fun updateCountries(updatedJson: LocalDataModel?, localData: LocalData): LocalData

    /**
     * The return type is nullable, unlike the other single-item lookups, so callers must handle
     * null.
     */
    @Throws(AtomException::class)
    suspend fun getCountryProtocolDns(country: String,protocol: String): CountryProtocolDns?


    @Throws(AtomException::class)
    suspend fun changeStatusOfCountryByProtocol(country:String,protocol :String,active:Boolean)
    /**
     * Keyed by country name rather than ISO code, and not suspending.
     */
    fun deleteProtocolByCountry(countryName:String,protocol :String)
    fun deleteProtocol(protocol: String)
    /**
     * A plain Boolean check that needs no coroutine.
     */
    fun isDbExist():Boolean
}
