/*
 * Keeps the local country inventory in step with the server: it answers country queries from a
 * repository and merges incoming country changes into local data. Query and status methods pass
 * straight to countryRepo and turn any exception into an AtomException (code _7031 for a
 * single-country lookup, _7032 for the rest) with the original exception as its cause. Each
 * updateCountries overload maps every incoming CountryModel to a Country, carries over the
 * relations already stored for it, and applies its deleted, updated and added flags through
 * private helpers. Those helpers cover data centers, protocol-DNS entries, custom attributes and
 * features. The merged list is written back in one repository call and a ServiceItem for Country
 * is recorded; the Realm overloads do the same work against a given database instance.
 */
package com.lorrovia.bpc.inventory.country

import com.lorrovia.bpc.ServiceItem

import com.lorrovia.bpc.BaseService
import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.CountryProtocolDns
import com.lorrovia.core.models.CustomAttribute
import com.lorrovia.core.models.DataCenter
import com.lorrovia.core.models.LocalData
import com.lorrovia.core.models.MasterCustomAttribute
import com.garvefen.core.errors.Errors
import com.garvefen.core.iRepo.ICountryRepo
import com.garvefen.core.iService.ICountryService
import com.garvefen.core.iService.ICustomAttributesService
import com.garvefen.core.iService.IDataCenterService
import com.garvefen.core.iService.IDnsService
import com.garvefen.core.iService.IFeatureService
import com.garvefen.core.iService.IProtocolService
import com.garvefen.core.models.CountryModel
import com.garvefen.core.models.LocalDataModel
import com.garvefen.core.models.ProtocolDnsModel
import com.garvefen.core.models.ServerProtocolModel

import io.realm.Realm

import org.koin.core.component.inject

class CountryServiceImpl : BaseService(), ICountryService {
    /**
     * Every dependency below is a Koin inject delegate, so it is resolved on first access rather
     * than at construction; a missing binding shows up at the first call that needs it.
     */
    private val countryRepo: ICountryRepo by inject()
    private val customAttributesService: ICustomAttributesService by inject()
    private val dataCenterService: IDataCenterService by inject()
    private val dnsService: IDnsService by inject()
    private val protocolService: IProtocolService by inject()
    private val featureService: IFeatureService by inject()

    /**
     * Repository failures reach the caller only as AtomException with code _7032, with the
     * original exception kept as the cause.
     */
    override suspend fun changeStatusOfCountryByProtocol(
            country: String,
            protocol: String,
            active: Boolean
    ) {
        try {
            countryRepo.changeStatusOfCountryByProtocol(country, protocol, active)
        } catch (e: Exception) {
            throw AtomException(
                    Errors.AtomErrorCodes._7032,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                    e
            )
        }
    }

    /**
     * Unlike the query methods, this passes repository exceptions through unwrapped.
     */
    override fun deleteProtocol(protocol: String) {
        countryRepo.deleteProtocol(protocol)
    }

    /**
     * Also unwrapped; updateCountryProtocolDns calls this directly when the server marks a
     * protocol deleted for a country, so that removal is written before the merged country is
     * saved.
     */
    override fun deleteProtocolByCountry(country: String, protocol: String) {
        countryRepo.deleteProtocolByCountry(country, protocol)
    }

    override suspend fun getCountries(): List<Country> {
        try {
            return countryRepo.getCountries()
        } catch (e: Exception) {
            throw AtomException(
                    Errors.AtomErrorCodes._7032,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                    e
            )
        }
    }

    override suspend fun getCountriesByGroup(groupId: String): List<Country> {
        try {
            return countryRepo.getCountriesByGroup(groupId)
        } catch (e: Exception) {
            throw AtomException(
                    Errors.AtomErrorCodes._7032,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                    e
            )
        }
    }

    override suspend fun getCountriesByPackage(packageId: String): List<Country> {
        try {
            return countryRepo.getCountriesByPackage(packageId)
        } catch (e: Exception) {
            throw AtomException(
                    Errors.AtomErrorCodes._7032,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                    e
            )
        }
    }

    override suspend fun getCountriesByPackageAndGroup(
            packageId: String,
            groupId: String
    ): List<Country> {
        try {
            return countryRepo.getCountriesByPackageAndGroup(packageId, groupId)
        } catch (e: Exception) {
            throw AtomException(
                    Errors.AtomErrorCodes._7032,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                    e
            )
        }
    }

    override suspend fun getCountriesByPackageAndProtocol(
            packageId: String,
            protocol: String
    ): List<Country> {
        try {
            return countryRepo.getCountriesByPackageAndProtocol(packageId, protocol)
        } catch (e: Exception) {
            throw AtomException(
                    Errors.AtomErrorCodes._7032,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                    e
            )
        }
    }

    override suspend fun getCountriesByProtocol(
            protocol: String,
            retry: Boolean
    ): List<Country> {
        try {
            return countryRepo.getCountriesByProtocol(protocol, retry)
        } catch (e: Exception) {
            throw AtomException(
                    Errors.AtomErrorCodes._7032,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                    e
            )
        }
    }

    override suspend fun getCountriesByPurpose(purposeId: Int): List<Country> {
        try {
            return countryRepo.getCountriesByPurpose(purposeId)
        } catch (e: Exception) {
            throw AtomException(
                    Errors.AtomErrorCodes._7032,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                    e
            )
        }
    }

    override suspend fun getCountriesByPurposeAndPackage(
            purposeId: Int,
            packageId: String
    ): List<Country> {
        try {
            return countryRepo.getCountriesByPurposeAndPackage(purposeId, packageId)
        } catch (e: Exception) {
            throw AtomException(
                    Errors.AtomErrorCodes._7032,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                    e
            )
        }
    }

    /**
     * Uses code _7031 rather than _7032. updateCountries relies on this call throwing for a
     * country that is not stored, and reads that exception as "the country is new".
     */
    override suspend fun getCountry(countryIsoCode: String): Country {
        try {
            return countryRepo.getCountry(countryIsoCode)
        } catch (e: Exception) {
            throw AtomException(
                    Errors.AtomErrorCodes._7031,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7031),
                    e
            )
        }
    }

    /**
     * The result type allows null; only exceptions thrown by the repository are converted to
     * _7032.
     */
    override suspend fun getCountryProtocolDns(
            country: String,
            protocol: String
    ): CountryProtocolDns? {
        try {
            return countryRepo.getCountryProtocolDns(country, protocol)
        } catch (e: Exception) {
            throw AtomException(
                    Errors.AtomErrorCodes._7032,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                    e
            )
        }
    }

    override suspend fun getPhysicalCountries(): List<Country> {
        try {
            return countryRepo.getPhysicalCountries()
        } catch (e: Exception) {
            throw AtomException(
                    Errors.AtomErrorCodes._7032,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                    e
            )
        }
    }

    override suspend fun getVirtualCountries(): List<Country> {
        try {
            return countryRepo.getVirtualCountries()
        } catch (e: Exception) {
            throw AtomException(
                    Errors.AtomErrorCodes._7032,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                    e
            )
        }
    }

    /**
     * Passes the list straight to the repository: no merging of relations and no ServiceItem
     * record, unlike updateCountries.
     */
    override suspend fun updateAllCountries(countryList: List<Country>) {
        try {
            countryRepo.updateAllCountries(countryList)
        } catch (e: Exception) {
            throw AtomException(
                    Errors.AtomErrorCodes._7032,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                    e
            )
        }
    }

    /**
     * The returned LocalData is the same instance that was passed in, not a copy. Its countries
     * list is replaced by only the countries merged from updatedJson, so a null updatedJson or
     * null countries list leaves it empty and nothing is saved.
     */
    override suspend fun updateCountries(
            updatedJson: LocalDataModel?,
            localData: LocalData
    ): LocalData {
        val updated = localData
        val listOfCountries = mutableListOf<Country>()
        updatedJson?.countries?.forEach {

            // for every country object in updated data ...
            val countryIsoCode = it.country

            // Entries without an ISO code are skipped entirely: they are not mapped, not saved and
            // not part of the returned countries.
            if (countryIsoCode == null) return@forEach

            // A new CycleAvoidingMappingContext is created for every country, so no mapping state
            // is shared between entries.
            val countryObj = ObjectMapper.countryMapper.bpcToCore(it, CycleAvoidingMappingContext())

            try {

                // When the country is stored, its relations replace what the mapper produced, and
                // the flag handlers below edit those stored relations. When getCountry throws
                // (_7031), the catch keeps the mapped relations and the country is handled as new.
                val countryFromDb = this.getCountry(countryIsoCode)

                countryObj.countryProtocolDns = countryFromDb.countryProtocolDns
                countryObj.cities = countryFromDb.cities
                countryObj.dataCenters = countryFromDb.dataCenters
                countryObj.protocols = countryFromDb.protocols
                countryObj.customAttributes = countryFromDb.customAttributes
                countryFromDb.name = it.name
            } catch (e: Exception) {
                // a country that is not found in the DB is new to the DB
            }

            // A deleted country is still saved, only with active=false; it is not dropped from the
            // list.
            if (it.deleted) {
                countryObj.active = false
            }

            // Each helper has its own try block, so a failure in one step (for example a data
            // center or feature lookup) neither stops the later steps nor aborts the merge; the
            // partly updated countryObj is still saved.
            if (it.updated) {
                try {
                    this.updateCountryDataCenters(it, countryObj, updated)
                } catch (ignore: Exception) {
                }
                try {
                    this.updateCountryProtocolDns(it, countryObj)
                } catch (ignore: Exception) {
                }
                try {
                    this.updateCountryCustomAttribute(it, countryObj)
                } catch (ignore: Exception) {
                }
                try {
                    this.updateCountryFeatures(it, countryObj)
                } catch (ignore: Exception) {
                }
            }

            // An added country has its relations cleared and rebuilt from the model alone, with
            // isNew=true so every data center, protocol entry and attribute in the model is added
            // whatever its own flags. These calls are not wrapped, so an exception here leaves
            // updateCountries before anything is saved. If both updated and added are set, the
            // updated pass runs first and its results are cleared here.
            if (it.added) {
                countryObj.countryProtocolDns?.clear()
                countryObj.dataCenters?.clear()
                countryObj.cities?.clear()
                countryObj.protocols?.clear()
                countryObj.customAttributes?.clear()
                this.updateCountryDataCenters(it, countryObj, updated, true)
                this.updateCountryProtocolDns(it, countryObj, true)
                this.updateCountryCustomAttribute(it, countryObj, true)
                this.updateCountryFeatures(it, countryObj)
            }

            listOfCountries.add(countryObj)
        }

        updated.countries = listOfCountries
        // An empty list skips both the repository write and the ServiceItem record, although
        // localData.countries is still set to the empty list.
        if (listOfCountries.size > 0) {
            saveCountries(listOfCountries)
        }
        return updated
    }

    /**
     * Same _7031 wrapping as the single-argument getCountry, but the lookup runs against the given
     * Realm.
     */
    override suspend fun getCountry(countryIsoCode: String, database: Realm): Country {
        try {
            return countryRepo.getCountry(countryIsoCode, database)
        } catch (e: Exception) {
            throw AtomException(
                    Errors.AtomErrorCodes._7031,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7031),
                    e
            )
        }
    }

    /**
     * Same merge as the overload above, except the existing-country lookup, feature lookups and
     * the final save use the supplied Realm. Data center, DNS, protocol and custom attribute
     * lookups inside the helpers still go through their services without it.
     */
    override suspend fun updateCountries(
            updatedJson: LocalDataModel?,
            localData: LocalData,
            database: Realm
    ): LocalData {
        val updated = localData
        val listOfCountries = mutableListOf<Country>()
        updatedJson?.countries?.forEach {

            // for every country object in updated data ...
            val countryIsoCode = it.country

            if (countryIsoCode == null) return@forEach

            val countryObj = ObjectMapper.countryMapper.bpcToCore(it, CycleAvoidingMappingContext())

            try {

                val countryFromDb = this.getCountry(countryIsoCode, database)

                countryObj.countryProtocolDns = countryFromDb.countryProtocolDns
                countryObj.cities = countryFromDb.cities
                countryObj.dataCenters = countryFromDb.dataCenters
                countryObj.protocols = countryFromDb.protocols
                countryObj.customAttributes = countryFromDb.customAttributes
                countryFromDb.name = it.name
            } catch (e: Exception) {
                // a country that is not found in the DB is new to the DB
            }

            if (it.deleted) {
                countryObj.active = false
            }

            if (it.updated) {
                try {
                    this.updateCountryDataCenters(it, countryObj, updated)
                } catch (ignore: Exception) {
                }
                try {
                    this.updateCountryProtocolDns(it, countryObj)
                } catch (ignore: Exception) {
                }
                try {
                    this.updateCountryCustomAttribute(it, countryObj)
                } catch (ignore: Exception) {
                }
                try {
                    this.updateCountryFeatures(it, countryObj, database)
                } catch (ignore: Exception) {
                }
            }

            if (it.added) {
                countryObj.countryProtocolDns?.clear()
                countryObj.dataCenters?.clear()
                countryObj.cities?.clear()
                countryObj.protocols?.clear()
                countryObj.customAttributes?.clear()
                this.updateCountryDataCenters(it, countryObj, updated, true)
                this.updateCountryProtocolDns(it, countryObj, true)
                this.updateCountryCustomAttribute(it, countryObj, true)
                // Unlike the non-Realm overload, a feature lookup failure for an added country is
                // ignored here instead of being thrown.
                try {
                    this.updateCountryFeatures(it, countryObj, database)
                } catch (ignore: Exception) {
                }
            }

            listOfCountries.add(countryObj)
        }

        updated.countries = listOfCountries
        if (listOfCountries.size > 0) {
            // Written through the supplied Realm instead of the repository's default path; the
            // ServiceItem is recorded the same way.
            saveCountriesWithRealm(listOfCountries, database)
        }
        return updated
    }

    /**
     * Delegates directly; any repository exception is not wrapped.
     */
    override fun isDbExist(): Boolean {
        return countryRepo.isDbExist()
    }

    /**
     * private function to save list of countries into db, with some preparation for saving process
     * @param countries list of countries must be saved into db
     */
    private suspend fun saveCountries(countries: List<Country>) {

        this.countryRepo.updateCountries(countries)
        // A ServiceItem for Country is appended to the list from BaseService.getItems() only after
        // the repository write returns without throwing.
        getItems().add(
                ServiceItem(Country::class)
        )
    }

    /**
     * Realm counterpart of saveCountries: the same write against the given database, then the same
     * ServiceItem record.
     */
    private suspend fun saveCountriesWithRealm(countries: List<Country>, database: Realm) {
        this.countryRepo.updateCountries(countries, database)
        getItems().add(
                ServiceItem(Country::class)
        )
    }

    /**
     * For each non-null attribute model, in this order: updated sets the value on the first stored
     * attribute whose master id matches; deleted removes every matching attribute; added, or any
     * attribute when isNew, appends a new CustomAttribute. Example: model {id 5, value "a",
     * updated} with two stored attributes of master id 5 changes only the first; flagged deleted,
     * both are removed.
     */
    private suspend fun updateCountryCustomAttribute(
            countryModel: CountryModel,
            country: Country?,
            isNew: Boolean = false
    ): Country? {

        countryModel.customAttributes
                ?.filterNotNull()
                ?.forEach {

                    if (it.updated) {
                        country
                                ?.customAttributes
                                ?.filter { temp ->
                                    temp?.masterCustomAttribute?.id == it.id
                                }
                                ?.firstOrNull()
                                ?.let { customAttribute ->
                                    customAttribute.value = it.value
                                }
                    }

                    if (it.deleted) {
                        country?.customAttributes?.removeAll { attribute ->
                            attribute?.masterCustomAttribute?.id == it.id
                        }
                    }

                    // A model with a null id is skipped via return@forEach, moving on to the next
                    // attribute. The master attribute is fetched even when country is null, though
                    // nothing is added then.
                    if (it.added or isNew) {
                        val masterCustomAttribute: MasterCustomAttribute =
                                customAttributesService.getMasterCustomAttribute(
                                        it.id ?: return@forEach
                                )

                        val customAttribute = CustomAttribute()
                        customAttribute.masterCustomAttribute = masterCustomAttribute
                        customAttribute.value = it.value
                        country?.customAttributes?.add(customAttribute)
                    }
                }
        return country
    }

    /**
     * Returns country unchanged when the model has no protocol list. Each protocol model is
     * processed for deletion, then per-entry updates, then bulk addition, in that order.
     */
    private suspend fun updateCountryProtocolDns(
            countryModel: CountryModel,
            country: Country?,
            isNew: Boolean = false
    ): Country? {

        for (serverProtocolModel in countryModel.protocols ?: return country) {

            // A deleted protocol loses both its protocol-DNS entries and its protocols entry,
            // matched by protocol name.
            if (serverProtocolModel.deleted) {
                // remove this protocol from the country's protocol-dns entries and from its protocols
                country
                        ?.countryProtocolDns
                        ?.removeAll { it.protocol?.protocol == serverProtocolModel.protocol }

                country
                        ?.protocols
                        ?.removeAll { it.protocol == serverProtocolModel.protocol }

                // The repository delete runs only when both the protocol name and the country code
                // are non-null.
                serverProtocolModel.protocol?.let { country?.country?.let { country_ -> this.deleteProtocolByCountry(country_, it) } }
            }

            // Each incoming entry is matched to a stored one by protocol name and DNS id; the
            // first match is used.
            if (serverProtocolModel.updated) {
                val countryProtocolDnsList = serverProtocolModel.protocolDns
                if (countryProtocolDnsList != null) {
                    for (protocolAddingObject in countryProtocolDnsList) {
                        val countryProtocolDnsObject: CountryProtocolDns? =
                                country
                                        ?.countryProtocolDns
                                        ?.filter { temp ->
                                            temp.protocol?.protocol == serverProtocolModel.protocol &&
                                                    temp.dns?.id == protocolAddingObject.dnsId
                                        }
                                        ?.firstOrNull()

                        // Updates and deletes apply only when a match exists. A deleted entry
                        // stays in the list marked inactive, unlike a deleted protocol, which is
                        // removed.
                        if (protocolAddingObject.updated && countryProtocolDnsObject != null) {
                            countryProtocolDnsObject.configurationVersion =
                                    protocolAddingObject.configurationVersion
                            countryProtocolDnsObject.multiportEnabled =
                                    protocolAddingObject.multiportEnabled
                            countryProtocolDnsObject.portNumber = protocolAddingObject.portNumber
                        }
                        if (protocolAddingObject.deleted && countryProtocolDnsObject != null) {
                            countryProtocolDnsObject.active = false
                        }

                        // Single entries are added here only when neither the country nor its
                        // protocol is new, because those cases receive every entry through
                        // addCountryProtocolDns below. Without this guard, an added entry under an
                        // added protocol would be appended twice. A null dnsId or protocol name
                        // skips the entry via continue.
                        if (protocolAddingObject.added && !isNew && !serverProtocolModel.added) {
                            val dnsId =
                                    protocolAddingObject.dnsId?.toInt() ?: continue
                            country
                                    ?.countryProtocolDns
                                    ?.add(
                                            this.getCountryProtocolDnsObject(
                                                    protocolAddingObject,
                                                    dnsId,
                                                    serverProtocolModel.protocol
                                                            ?: continue,
                                                    country
                                            )
                                    )
                        }
                    }
                }
            }

            // Because `or` evaluates both sides, every entry is built whenever the protocol is
            // added or the whole country is new.
            if (serverProtocolModel.added or isNew) {
                country
                        ?.countryProtocolDns
                        ?.addAll(this.addCountryProtocolDns(serverProtocolModel, country))
            }
        }

        return country
    }

    // region helper functions

    private suspend fun updateCountryFeatures(
            updatedCountry: CountryModel,
            country: Country?,
            db: Realm? = null
    ): Country? {

        // Features are replaced, not merged: both lists are emptied and refilled in model order,
        // so a model with no supported features leaves the country with none. A null db is passed
        // straight to featureService.
        country?.features?.clear()
        country?.supportedFeatures?.clear()

        // If a lookup throws part way, the lists keep only the features added before it.
        updatedCountry.supportedFeatures.forEach {
            // for each feature in server message
            val feature = featureService.getFeature(it, db)
            country?.features?.add(feature)
            country?.supportedFeatures?.add(it)
        }
        return country
    }

    private suspend fun addCountryProtocolDns(
            protocolModel: ServerProtocolModel,
            country: Country
    ): MutableList<CountryProtocolDns> {

        // for each protocol-dns data in updated data
        val returnList = mutableListOf<CountryProtocolDns>()
        // One entry per protocolDns model; entries with a null dnsId, or a protocol with a null
        // name, are skipped. The list is only returned, so the caller must attach it to the
        // country.
        protocolModel.protocolDns?.forEach {
            val dnsId = it.dnsId?.toInt() ?: return@forEach

            val countryProtocolDnsObject =
                    this.getCountryProtocolDnsObject(
                            it,
                            dnsId,
                            protocolModel.protocol ?: return@forEach,
                            country
                    )
            returnList.add(countryProtocolDnsObject)
        }
        return returnList
    }

    private suspend fun getCountryProtocolDnsObject(
            it: ProtocolDnsModel,
            dnsId: Int,
            protocol: String,
            country: Country
    ): CountryProtocolDns {
        // look up the dns and protocol objects for this entry
        val countryProtocolDnsObject = CountryProtocolDns()

        // The DNS is fetched by its integer id and the protocol by name; either service may throw,
        // which propagates to the caller.
        val dnsObj = this.dnsService.getDns(dnsId)
        val protocolObj =
                protocolService.getProtocol(protocol, false)
        // Building an entry also adds the protocol to country.protocols when it is not already
        // there.
        if (country.protocols?.none { p -> p.protocol == protocolObj.protocol } == true) {
            // Reached only when protocols is non-null and holds no protocol with this name; a null
            // list gives null from the safe call, which is not true, so nothing is added.
            country.protocols?.add(protocolObj)
        }

        // The entry points back to country, so once the caller adds it to countryProtocolDns it is
        // linked in both directions.
        countryProtocolDnsObject.apply {
            dns = dnsObj
            this.protocol = protocolObj
            this.country = country
            multiportEnabled = it.multiportEnabled
            configurationVersion = it.configurationVersion
            portNumber = it.portNumber
        }

        return countryProtocolDnsObject
    }

    /**
     * Deleted data centers are removed by id, but only when the id converts to Int, which the let
     * guards. Added ones, or all of them when isNew, are fetched from dataCenterService and
     * appended; a null id skips via continue. Example: a new country with model data centers 7 and
     * 9 ends with 7 then 9, the caller having cleared the list first.
     */
    private suspend fun updateCountryDataCenters(
            countryModel: CountryModel,
            country: Country?,
            updated: LocalData,
            isNew: Boolean = false
    ): Country? {

        for (dataCenterUpdated in countryModel.dataCenters ?: return country) {
            // for each dataCenter object in updated data
            if (dataCenterUpdated.deleted) {
                dataCenterUpdated.id?.toInt()?.let {
                    country
                            ?.dataCenters
                            ?.removeAll { dc -> dc.id == dataCenterUpdated.id }
                }
            }

            // updated data centers need no change here
            if (dataCenterUpdated.updated) {
            }

            // Appended without checking for an existing data center with the same id.
            if (dataCenterUpdated.added or isNew) {
                val dataCenterFromDb: DataCenter =
                        dataCenterService.getDataCenter(
                                dataCenterUpdated.id?.toInt() ?: continue
                        )

                country?.dataCenters?.add(dataCenterFromDb)
            }
        }
        return country
    }
}
