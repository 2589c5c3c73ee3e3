/*
 * Reads cities from the injected city repository and applies a server-sent change set
 * (LocalDataModel) to stored City records. Each read method delegates to ICityRepo and rethrows
 * any exception as an AtomException with code _7032, keeping the original as the cause. The two
 * public updateCities overloads walk the incoming city models. Deleted cities are marked inactive,
 * updated ones are reloaded and patched, and added ones are built fresh. Each patched or new city
 * passes through the custom attribute, data center, protocol DNS and feature helpers in that
 * order. The collected cities are written in one repository call and stored on the returned
 * LocalData, and a City ServiceItem is then registered through getItems(); the Realm overload
 * routes its city, country and feature lookups and the final write through the given database.
 */
package com.lorrovia.bpc.inventory.city

import com.lorrovia.bpc.ServiceItem
import com.lorrovia.bpc.BaseService
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.City
import com.lorrovia.core.models.CityProtocolDns
import com.lorrovia.core.models.CustomAttribute
import com.lorrovia.core.models.LocalData
import com.garvefen.core.errors.Errors
import com.garvefen.core.errors.Errors.AtomErrorCodes
import com.garvefen.core.iRepo.ICityRepo
import com.garvefen.core.iService.ICityService
import com.garvefen.core.iService.ICountryService
import com.garvefen.core.iService.ICustomAttributesService
import com.garvefen.core.iService.IDataCenterService
import com.garvefen.core.iService.IDnsService
import com.garvefen.core.iService.IFeatureService
import com.garvefen.core.iService.IProtocolService
import com.garvefen.core.models.CitiesModel
import com.garvefen.core.models.LocalDataModel
import com.garvefen.core.models.ProtocolDnsModel
import com.garvefen.core.models.ServerProtocolModel
import io.realm.Realm
import org.koin.core.component.inject

/**
 * Extends BaseService, whose getItems() list receives a City ServiceItem whenever a non-empty city
 * batch has been written.
 */
class CityServiceImpl : BaseService(), ICityService {

    /**
     * Each dependency is resolved by Koin's inject() delegate, which looks it up lazily on first
     * access rather than when the service is constructed.
     */
    private val cityRepo: ICityRepo by inject()
    private val dnsService: IDnsService by inject()
    private val featureService: IFeatureService by inject()
    private val protocolService: IProtocolService by inject()
    private val customAttributesService: ICustomAttributesService by inject()
    private val dataCenterService: IDataCenterService by inject()
    private val countryService: ICountryService by inject()


    /**
     * Forwards straight to the repository with no rethrow wrapping, so any failure reaches the
     * caller unchanged.
     */
    override fun deleteProtocol(protocol: String) {
        cityRepo.deleteProtocol(protocol)
    }

    /**
     * Also called from updateCityProtocolDns, which removes a protocol from the repository as soon
     * as it is flagged deleted, before the batch write.
     */
    override fun deleteProtocolByCity(cityId: Int, protocol: String) {
        cityRepo.deleteProtocolByCity(cityId, protocol)
    }

    /**
     * The read methods below share one shape: delegate to the repository and turn any caught
     * exception into AtomException _7032, so callers see one error code for every read failure.
     */
    @Throws(AtomException::class)
    override suspend fun getCities(): List<City> {
        try {
            return cityRepo.getCities()
        } catch (e: Exception) {
            throw AtomException(AtomErrorCodes._7032, Errors.getAtomErrorMessage(AtomErrorCodes._7032), e)
        }
    }

    @Throws(AtomException::class)
    override suspend fun getCitiesByCountry(countryCode: String): List<City> {
        try {
            return cityRepo.getCitiesByCountry(countryCode)
        } catch (e: Exception) {
            throw AtomException(AtomErrorCodes._7032, Errors.getAtomErrorMessage(AtomErrorCodes._7032), e)
        }
    }

    @Throws(AtomException::class)
    override suspend fun getCitiesByGroup(groupId: String): List<City> {
        try {
            return cityRepo.getCitiesByGroup(groupId)
        } catch (e: Exception) {
            throw AtomException(AtomErrorCodes._7032, Errors.getAtomErrorMessage(AtomErrorCodes._7032), e)
        }
    }

    @Throws(AtomException::class)
    override suspend fun getCitiesByPackage(packageId: String): List<City> {
        try {
            return cityRepo.getCitiesByPackage(packageId)
        } catch (e: Exception) {
            throw AtomException(AtomErrorCodes._7032, Errors.getAtomErrorMessage(AtomErrorCodes._7032), e)
        }
    }

    @Throws(AtomException::class)
    override suspend fun getCitiesByPackageAndCountry(packageId: String, countryCode: String): List<City> {
        try {
            return cityRepo.getCitiesByPackageAndCountry(packageId, countryCode)
        } catch (e: Exception) {
            throw AtomException(AtomErrorCodes._7032, Errors.getAtomErrorMessage(AtomErrorCodes._7032), e)
        }
    }

    /**
     * The group id comes before the package id here, and the repository is called in that same
     * order.
     */
    @Throws(AtomException::class)
    override suspend fun getCitiesByPackageAndGroup(groupId: String, packageId: String): List<City> {
        try {
            return cityRepo.getCitiesByPackageAndGroup(groupId, packageId)
        } catch (e: Exception) {
            throw AtomException(AtomErrorCodes._7032, Errors.getAtomErrorMessage(AtomErrorCodes._7032), e)
        }
    }

    @Throws(AtomException::class)
    override suspend fun getCitiesByPackageAndProtocol(packageId: String, protocol: String): List<City> {
        try {
            return cityRepo.getCitiesByPackageAndProtocol(packageId, protocol)
        } catch (e: Exception) {
            throw AtomException(AtomErrorCodes._7032, Errors.getAtomErrorMessage(AtomErrorCodes._7032), e)
        }
    }

    @Throws(AtomException::class)
    override suspend fun getCitiesByProtocol(protocol: String): List<City> {
        try {
            return cityRepo.getCitiesByProtocol(protocol)
        } catch (e: Exception) {
            throw AtomException(AtomErrorCodes._7032, Errors.getAtomErrorMessage(AtomErrorCodes._7032), e)
        }
    }

    /**
     * Used by the first updateCities overload. A lookup failure surfaces as AtomException, which
     * the caller's try/catch absorbs, so that city's change is dropped.
     */
    override suspend fun getCity(cityId: Int): City {
        try {
            return cityRepo.getCity(cityId)
        } catch (e: Exception) {
            throw AtomException(AtomErrorCodes._7032, Errors.getAtomErrorMessage(AtomErrorCodes._7032), e)
        }
    }

    @Throws(AtomException::class)
    override suspend fun getCity(cityId: Int, database: Realm): City {
        try {
            return cityRepo.getCity(cityId, database)
        } catch (e: Exception) {
            throw AtomException(AtomErrorCodes._7032, Errors.getAtomErrorMessage(AtomErrorCodes._7032), e)
        }
    }

    @Throws(RepoException::class)
    override suspend fun updateCities(updatedJson: LocalDataModel?, localData: LocalData): LocalData {
        // This is the same object as localData, not a copy, so the caller's instance has its
        // cities replaced in place.
        val newLocalData = localData
        val cityList = ArrayList<City>()
        // A null change set or city list leaves cityList empty. localData.cities then becomes an
        // empty list and nothing is written.
        updatedJson?.cities?.forEach {
            if (it == null) return@forEach
            // A model without an id is skipped. The deleted, updated and added flags are checked
            // independently, so one model can trigger more than one branch.
            it.id?.toInt()?.let { cityId ->

                if (it.deleted) {
                    // An exception during the reload is caught, and only this model's deletion is
                    // dropped; the remaining models are still processed.
                    try {
                        val city = getCity(cityId)
                        // Deletion is expressed as active = false on the stored city, which is
                        // then written back with the rest of the batch.
                        city.active = false
                        cityList.add(city)
                    } catch (e: Exception) {

                    }
                }
                if (it.updated) {
                    try {
                        // The stored city is reloaded and patched by the helpers with newCity
                        // false. Only items flagged added are appended, and items flagged deleted
                        // or updated are changed.
                        val city = getCity(cityId)
                        city.name = it.name
                        updateCustomAttribute(it, city)
                        updateCityDataCenters(it, city)
                        updateCityProtocolDns(it, city)
                        updateCityFeatures(it, city)
                        cityList.add(city)
                    } catch (e: Exception) {

                    }
                }
                // This branch has no try/catch, so an exception here propagates out of
                // updateCities and no batch is written. For example, country!! throws
                // NullPointerException when the model has no country.
                if (it.added) {
                    val city = City()
                    val country = countryService.getCountry(it.country!!)
                    city.apply {
                        id = cityId
                        name = it.name
                        // The city takes the country value from the country record fetched by the
                        // model's country code.
                        this.country = country.country
                    }
                    // With newCity true, each helper appends every listed attribute, data center
                    // and protocol DNS entry, whatever the per-item added flag says.
                    updateCustomAttribute(it, city, true)
                    updateCityDataCenters(it, city, true)
                    updateCityProtocolDns(it, city, true)
                    // Features take no newCity flag, because updateCityFeatures always clears and
                    // rebuilds them from the model.
                    updateCityFeatures(it, city)
                    cityList.add(city)
                }
            }
        }
        newLocalData.cities = cityList
        // The ServiceItem is registered only after the repository write returns, so a
        // RepoException from the write leaves getItems() untouched.
        if (cityList.size > 0) {
            updateCities(cityList)
            getItems().add(ServiceItem(City::class))
        }
        return newLocalData
    }


    /**
     * Replaces the city's features wholesale: both lists are cleared, then each id in
     * supportedFeatures is looked up and appended. The result keeps features and supportedFeatures
     * parallel; for example, ids [f1, f2] give features [feature(f1), feature(f2)] and
     * supportedFeatures [f1, f2]. An empty supportedFeatures leaves the city with no features, and
     * a null realm is passed through to getFeature.
     */
    private suspend fun updateCityFeatures(
        model: CitiesModel,
        city: City?,
        realm: Realm? = null
    ): City? {
        val finalCity = city
        finalCity?.features?.clear()
        finalCity?.supportedFeatures?.clear()
        for (s in model.supportedFeatures) {
            val feature = featureService.getFeature(s, realm)
            finalCity?.features?.add(feature)
            finalCity?.supportedFeatures?.add(s)
        }
        return finalCity
    }

    /**
     * Applies data center changes by id. For example, a city holding data centers 3 and 5, given
     * models {5 deleted} and {7 added}, ends with 3 and 7.
     */
    private suspend fun updateCityDataCenters(
        model: CitiesModel,
        city: City?,
        newCity: Boolean = false
    ): City? {
        var tempCity = city

        model.dataCenters?.let {
            for (models in it) {
                if (models.deleted) {
                    models.id?.toInt()?.let { dcId ->
                        tempCity?.dataCenters?.let {
                            it.removeAll {
                                // The !! cannot fail here, since this block runs only when
                                // models.id is non-null.
                                it.id == models.id!!.toInt()
                            }
                        }
                    }
                }
                if(models.updated){

                }
                // The add check runs after the delete check. With newCity, every listed data
                // center that has an id is appended, including one flagged deleted.
                if (models.added || newCity) {
                    models.id?.let { dId ->
                        val dataCenter = dataCenterService.getDataCenter(dId.toInt())
                        tempCity?.dataCenters?.add(dataCenter)
                    }
                }
            }
        }
        return tempCity
    }


    // For a new city every DNS entry of a protocol is added, whatever its own flags say.
    private suspend fun updateCityProtocolDns(
        model: CitiesModel,
        city: City?,
        newCity: Boolean = false
    ): City? {

        var finalCity = city

        model.protocols?.forEach {
            if (it == null) return@forEach
            // A deleted protocol loses its DNS entries and its protocol record from the in-memory
            // city. It is then removed from the repository for this city straight away.
            if (it.deleted) {
                finalCity?.let { city ->
                    city.cityProtocolDns?.let { cpd ->
                        cpd.removeAll { cityCpDns ->
                            cityCpDns.protocol?.protocol == it.protocol
                        }
                    }

                    city.protocols?.removeAll { p ->
                        p.protocol == it.protocol
                    }
                }

                it.protocol?.let { p ->
                    finalCity?.let { city ->
                        deleteProtocolByCity(city.id, p)
                    }
                }

            }

            // Each incoming DNS entry is matched to an existing city entry by protocol name and
            // DNS id. Only the first match is used.
            if (it.updated) {
                it.protocolDns?.forEach { serverCpDns ->
                    val cityCpdns = finalCity?.cityProtocolDns?.let { cityProtocolDns ->
                        cityProtocolDns.filter { cpd ->
                            cpd.protocol?.protocol == it.protocol && cpd.dns?.id == serverCpDns.dnsId
                        }.firstOrNull()
                    }

                    serverCpDns.let { dnsModel ->
                        if (dnsModel.updated && cityCpdns != null) {
                            cityCpdns.configurationVersion = dnsModel.configurationVersion
                            cityCpdns.multiportEnabled = dnsModel.multiportEnabled
                            cityCpdns.portNumber = dnsModel.portNumber
                        }
                        // A deleted DNS entry is kept and marked inactive rather than removed from
                        // the list.
                        if (dnsModel.deleted && cityCpdns != null) {
                            cityCpdns.active = false
                        }
                        // A single added DNS entry is appended here only for an existing city
                        // whose protocol is not itself added. Otherwise the check at the bottom
                        // adds all of the protocol's entries, and this condition keeps them from
                        // being added twice.
                        if (dnsModel.added && !newCity && !it.added) {
                            dnsModel.dnsId?.toInt()?.let { dnsId ->
                                finalCity?.let { city ->
                                    city.cityProtocolDns?.let { cDns ->
                                        it.protocol?.let { protocol ->

                                            cDns.add(getProtocolDnsObject(dnsModel, dnsId, protocol, city))
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
            // For an added protocol or a new city, addProtocolDns builds every DNS entry of the
            // protocol and appends them all at once.
            if (it.added || newCity) {
                finalCity?.let { city ->
                    city.cityProtocolDns?.addAll(addProtocolDns(it, city))
                }
            }
        }

        return finalCity
    }

    /**
     * Entries lacking a dnsId are skipped, and all entries are skipped when the protocol model has
     * no protocol name. Each built entry uses the protocol model's name.
     */
    private suspend fun addProtocolDns(model: ServerProtocolModel, city: City): List<CityProtocolDns> {
        val cpdns: ArrayList<CityProtocolDns> = ArrayList()
        model.protocolDns?.forEach {
            it.dnsId?.let {s->
                model.protocol?.let { p ->
                    cpdns.add(getProtocolDnsObject(it, s.toInt(), p, city))
                }
            }
        }
        return cpdns

    }

    /**
     * Custom attributes are matched through their master custom attribute id. The city passed in
     * is returned, holding any changes made.
     */
    private suspend fun updateCustomAttribute(model: CitiesModel, city: City?, newCity: Boolean = false): City? {
        var cityCa: City? = null
        var cityAttribute: CustomAttribute? = null

        model.customAttributes?.let {
            it.filterNotNull().forEach {models->

                if (models.updated) {
                    cityCa = city
                    // Only the first attribute with a matching master id gets the new value. For
                    // example, with master ids 1 and 2, model {id 2, updated, value v} sets v on
                    // the attribute for master 2.
                    cityAttribute = cityCa?.customAttributes?.filter {
                        it?.masterCustomAttribute?.id == models.id
                    }?.firstOrNull()
                    cityAttribute?.let {
                        it.value = models.value
                    }
                }
                // Unlike the update, deletion removes every attribute with the matching master id.
                if (models.deleted) {
                    city?.let {
                        it.customAttributes?.removeAll { catt ->
                            catt?.masterCustomAttribute?.id == models.id
                        }
                    }
                }
                // With newCity, every non-null model that has an id produces a new attribute
                // linked to its master record.
                if (models.added || newCity) {
                    models.id?.let { id ->
                        val master = customAttributesService.getMasterCustomAttribute(id)
                        val customAttribute = CustomAttribute()
                        customAttribute.masterCustomAttribute = master
                        customAttribute.value = models.value
                        city?.customAttributes?.add(customAttribute)
                    }
                }
            }
        }
        return city
    }

    /**
     * Mirrors the overload above, but city reloads, the country lookup, feature lookups and the
     * final write use the given database. Attribute, data center, DNS and protocol lookups still
     * go through their services' own calls.
     */
    @Throws(AtomException::class, RepoException::class)
    override suspend fun updateCities(updatedJson: LocalDataModel?, localData: LocalData, database: Realm): LocalData {
        val newLocalData = localData
        val cityList = ArrayList<City>()
        updatedJson?.cities?.forEach {
            if (it == null) return@forEach
            it.id?.toInt()?.let { cityId ->

                if (it.deleted) {
                    try {
                        val city = getCity(cityId, database)
                        city.active = false
                        cityList.add(city)
                    } catch (e: Exception) {

                    }
                }
                if (it.updated) {
                    try {

                        val city = getCity(cityId, database)
                        city.name = it.name
                        updateCustomAttribute(it, city)
                        updateCityDataCenters(it, city)
                        updateCityProtocolDns(it, city)
                        // Only the feature helper receives the database; the other helpers have no
                        // Realm parameter.
                        updateCityFeatures(it, city, database)
                        cityList.add(city)
                    } catch (e: Exception) {

                    }
                }
                if (it.added) {
                    val city = City()
                    val country = countryService.getCountry(it.country!!, database)
                    city.apply {
                        id = cityId
                        name = it.name
                        this.country = country.country
                    }
                    updateCustomAttribute(it, city, true)
                    updateCityDataCenters(it, city, true)
                    updateCityProtocolDns(it, city, true)
                    updateCityFeatures(it, city, database)
                    cityList.add(city)
                }
            }
        }
        newLocalData.cities = cityList
        if (cityList.size > 0) {
            updateCities(cityList, database)
            getItems().add(ServiceItem(City::class))
        }
        return newLocalData
    }

    /**
     * These private overloads share the updateCities name with the public ones and are told apart
     * by their parameter lists.
     */
    @Throws(RepoException::class)
    private suspend fun updateCities(cities: List<City>) {
        cityRepo.updateCities(cities)
    }

    @Throws(RepoException::class)
    private suspend fun updateCities(cities: List<City>, database: Realm) {
        cityRepo.updateCities(cities, database)
    }

    /**
     * Builds a new CityProtocolDns from the fetched DNS and protocol records plus three settings
     * copied from the model. The entry links back to the city. Nothing is written here; the caller
     * attaches the entry to the city's list.
     */
    private suspend fun getProtocolDnsObject(dnsModel: ProtocolDnsModel, dnsId: Int, protocol: String, city: City): CityProtocolDns {
        val cpdns = CityProtocolDns()
        val dns = dnsService.getDns(dnsId)
        // The protocol is also added to city.protocols when it is not already there.
        val protocolObject = protocolService.getProtocol(protocol, false)
        cpdns.apply {
            this.protocol = protocolObject
            // The == true comparison means a null protocols list adds nothing, since none then
            // yields null rather than true.
            if (city.protocols?.none { it.protocol == protocolObject.protocol } == true) {
                city.protocols?.add(protocolObject)
            }
            this.dns = dns
            this.city = city
            this.multiportEnabled = dnsModel.multiportEnabled
            this.configurationVersion = dnsModel.configurationVersion
            this.portNumber = dnsModel.portNumber
        }
        return cpdns
    }


}
