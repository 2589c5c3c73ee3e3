/*
 * Keeps stored packages in step with a sync payload: it reads and writes packages through the
 * injected repository and applies per-package add, update and delete flags from a LocalDataModel.
 * The updatePackages overloads that take a LocalDataModel walk each package model and either load
 * or map a Package. They patch its scalar fields and relation lists through the private
 * updatePackages* helpers, collect the results in localData.inventoryPackages, and persist that
 * list in one call at the end. The helpers change the passed Package in place, looking up
 * countries, cities, channels, protocols, purposes and master custom attributes through other
 * injected services. Repository read failures surface as AtomException, while failures applying a
 * single model are swallowed so the rest of the payload still runs.
 */
package com.lorrovia.bpc.inventory.pakcages

import com.lorrovia.bpc.BaseService
import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.CustomAttribute
import com.lorrovia.core.models.LocalData
import com.lorrovia.core.models.Package
import com.garvefen.core.errors.Errors
import com.garvefen.core.iRepo.IPackagesRepo
import com.garvefen.core.iService.IChannelsService
import com.garvefen.core.iService.ICityService
import com.garvefen.core.iService.ICountryService
import com.garvefen.core.iService.ICustomAttributesService
import com.garvefen.core.iService.IPackagesService
import com.garvefen.core.iService.IProtocolService
import com.garvefen.core.iService.IPurposeService
import com.garvefen.core.models.LocalDataModel
import com.garvefen.core.models.PackagesModel
import io.realm.Realm
import org.koin.core.component.inject
import com.lorrovia.bpc.ServiceItem

class PackagesServiceImpl : BaseService(), IPackagesService {
    /**
     * by inject() resolves each dependency from Koin lazily, on first access rather than at
     * construction.
     */
    private val packagesRepo: IPackagesRepo by inject()
    private val cityService: ICityService by inject()
    /**
     * The sync overloads below read and save packages through this injected IPackagesService
     * instead of calling packagesRepo directly; which implementation that is depends on the Koin
     * binding.
     */
    private val packagesService: IPackagesService by inject()
    private val purposeService: IPurposeService by inject()
    private val channelsService: IChannelsService by inject()
    private val countryService: ICountryService by inject()
    private val protocolService: IProtocolService by inject()
    private val customAttributesService: ICustomAttributesService by inject()

    /**
     * Applies the channel flags of one package model to pkg in place and returns the same pkg.
     * Flags are not exclusive: an item marked both deleted and added is removed first, then
     * re-added. force appends every item with an id regardless of its added flag.
     */
    private suspend fun updatePackagesChannels(
        model: PackagesModel,
        pkg: Package,
        force: Boolean = false
    ): Package {
        // No channel list in the model means nothing to change, so pkg is returned untouched.
        val channels = model.channels ?: return pkg
        for (item in channels) {
            if (item.deleted) {
                // Removes every existing channel with the item's id; if pkg.channels is null, the
                // safe calls skip both this removal and the later add.
                pkg.channels?.removeAll { it?.id == item.id }
            }
            val updated = item.updated
            // Example: added=false with force=false skips the item, while added=false with
            // force=true fetches and appends it.
            if (!(item.added || force)) continue
            try {
                // A null id skips the item; a non-numeric id throws inside the try and is skipped
                // too, as is a failed lookup.
                val channel = channelsService.getChannel(item.id?.toInt() ?: continue)
                pkg.channels?.add(channel)
            } catch (e: Exception) {
                // Failures are handled per item, so one bad channel does not stop the remaining
                // ones.
                continue
            }
        }
        return pkg
    }

    /**
     * Same remove-then-add pattern as channels, keyed on city id. Unlike channels, a failing toInt
     * or getCity here is not caught, so it stops the rest of this loop and propagates to the
     * caller.
     */
    private suspend fun updatePackagesCities(
        model: PackagesModel,
        pkg: Package,
        force: Boolean = false
    ): Package {
        val cities = model.cities ?: return pkg
        for (item in cities) {
            val updated = item.updated
            if (item.deleted) {
                pkg.cities?.removeAll { it?.id == item.id }
            }
            val args = item.added || force
            if (!args) continue
            val cId = item.id?.toInt() ?: continue
            val city = cityService.getCity(cId)
            pkg.cities?.add(city)
        }
        return pkg
    }

    /**
     * Wraps any repository failure in AtomException with code _7031 and its message, keeping the
     * original exception as the cause.
     */
    @Throws(AtomException::class)
    override suspend fun getPackage(packageId: String): Package {
        return try {
            packagesRepo.getPackage(packageId)
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes._7031,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7031),
                e
            )
        }
    }

    /**
     * Same wrapping as getPackage, but with code _7032.
     */
    @Throws(AtomException::class)
    override suspend fun getPackages(): List<Package> {
        return try {
            packagesRepo.getPackages()
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes._7032,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                e
            )
        }
    }

    ////////// by group starts //////////
    override suspend fun getPackagesByGroup(groupId: String): List<Package> {
        // Group lookup shares code _7032 with getPackages, so callers cannot tell the two failures
        // apart by code alone.
        return try {
            packagesRepo.getPackagesByGroup(groupId)
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes._7032,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                e
            )
        }
    }
    ////////// by group ends //////////

    @Throws(RepoException::class)
    override suspend fun updatePackages(packages: List<Package>) {
        // Passes the list straight to the repository with no wrapping, so any repository exception
        // reaches the caller unchanged.
        packagesRepo.updatePackages(packages)
    }

    /**
     * Countries are matched by name rather than id. deleted removes every package country with
     * that name, and added or force looks the name up and appends it. A null name skips the add,
     * and lookup failures are not caught here.
     */
    private suspend fun updatePackagesCountries(
        model: PackagesModel,
        pkg: Package,
        force: Boolean = false
    ): Package {
        val countries = model.countries ?: return pkg
        for (item in countries) {
            if (item.deleted) {
                pkg.countries?.removeAll { it?.country == item.country }
            }
            val updated = item.updated
            if (!(item.added || force)) continue
            val countryName = item.country ?: continue
            val country = countryService.getCountry(countryName)
            pkg.countries?.add(country)
        }
        return pkg
    }

    /**
     * Add newly added custom attributes to the package.
     * edit updated attributes to the package.
     * remove deleted attributes from the package.
     * */
    private suspend fun updatePackagesCustomAttribute(
        model: PackagesModel,
        pkg: Package,
        force: Boolean = false
    ): Package {
        // Null entries in the model list are dropped before processing.
        val customAttributes = model.customAttributes ?: return pkg
        for (item in customAttributes.filterNotNull()) {
            // Unlike the other helpers, updated is honoured here. The order is update, then
            // delete, then add, so an item both updated and deleted ends up removed.
            if (item.updated) {
                val attrX = pkg.customAttributes?.firstOrNull {
                    it?.masterCustomAttribute?.id == item.id
                }
                // With no matching attribute, attrX is null and the new value is silently dropped;
                // if several match, only the first is changed.
                attrX?.value = item.value
            }
            if (item.deleted) {
                pkg.customAttributes?.removeAll { it?.masterCustomAttribute?.id == item.id }
            }
            // With force, every item with an id is appended as a new CustomAttribute even when one
            // already exists. For example, an existing master 5 plus a model item with id 5 yields
            // two attributes for master 5, so the add path clears the list before calling with
            // force.
            val updated = item.added || force
            if (!updated) continue
            val id = item.id ?: continue
            val master = customAttributesService.getMasterCustomAttribute(id)
            // A fresh CustomAttribute links to the looked-up master and copies the model value; a
            // failing master lookup propagates to the caller.
            val attr = CustomAttribute()
            attr.masterCustomAttribute = master
            attr.value = item.value
            pkg.customAttributes?.add(attr)
        }
        return pkg
    }

    /**
     * Protocols are matched by protocol name for removal and fetched by name for adds; a null name
     * skips the add.
     */
    private suspend fun updatePackagesProtocol(
        model: PackagesModel,
        pkg: Package, force: Boolean = false
    ): Package {
        val protocols = model.protocols ?: return pkg
        for (item in protocols) {
            val updated = item.updated
            if (item.deleted) {
                pkg.protocols?.removeAll { it?.protocol == item.protocol }
            }
            if (!(item.added || force)) continue
            val name = item.protocol ?: continue
            val protocol = protocolService.getProtocol(name, false)
            pkg.protocols?.add(protocol)
        }
        return pkg
    }

    /**
     * Purpose entries are matched by id, and null model entries are dropped first. Failures from
     * id.toInt() or getPurpose propagate to the caller.
     */
    private suspend fun updatePackagesPurpose(
        model: PackagesModel,
        pkg: Package, force: Boolean = false
    ): Package {
        val purpose = model.purpose ?: return pkg
        for (item in purpose.filterNotNull()) {
            val updated = item.updated
            if (item.deleted) {
                pkg.purpose?.removeAll { it?.id == item.id }
            }
            if (!(item.added || force)) continue
            val id = item.id ?: continue
            val category = purposeService.getPurpose(id.toInt())
            pkg.purpose?.add(category)
        }
        return pkg
    }

    /**
     * Realm overload; delegates with the given database and adds no wrapping.
     */
    @Throws(RepoException::class)
    override suspend fun updatePackages(packages: List<Package>, database: Realm) {
        packagesRepo.updatePackages(packages, database)
    }

    /**
     * Applies one sync payload to packages and persists the collected list. For an item with an
     * id, updated reloads and patches the package, and deleted reloads it and marks it inactive;
     * added maps a brand-new package from the model. The flags are checked independently, so one
     * item can add more than one entry to inventoryPackages.
     */
    @Throws(RepoException::class)
    override suspend fun updatePackages(
        updatedJson: LocalDataModel?,
        localData: LocalData
    ): LocalData {
        // A null payload or a null package list skips straight to the save check.
        val packages = updatedJson?.packages
        var localData: LocalData = localData
        if (packages != null) {
            for (item in packages.filterNotNull()) {
                /** operation to update for a packageId
                 * NEW, UPDATE, DELETE are in one model/object only.*/
                if (item.id != null) {
                    // Only the updated and deleted branches need an id to load the stored package;
                    // the added branch below runs even when id is null.
                    if (item.updated) {
                        try {
                            // If loading fails, the whole item is skipped and nothing is recorded
                            // for it.
                            val p = packagesService.getPackage(item.id!!)
                            p.name = item.name
                            p.sessionLimit = item.sessionLimit
                            p.multiLogin = item.multiLogin
                            p.accounts = item.accounts
                            p.concurrentUsers = item.concurrentUsers
                            // Each relation update has its own try, so a failure in one, such as a
                            // non-numeric city id, leaves the others applied; that relation list
                            // may be left only partly updated.
                            try {
                                updatePackagesCountries(item, p)
                            } catch (e: Exception) {
                            }
                            try {
                                updatePackagesChannels(item, p)
                            } catch (e: Exception) {
                            }
                            try {
                                updatePackagesCities(item, p)
                            } catch (e: Exception) {
                            }
                            try {
                                updatePackagesProtocol(item, p)
                            } catch (e: Exception) {
                            }
                            try {
                                updatePackagesPurpose(item, p)
                            } catch (e: Exception) {
                            }
                            try {
                                updatePackagesCustomAttribute(item, p)
                            } catch (e: Exception) {
                            }
                            // If localData.inventoryPackages is null, the patched package is not
                            // recorded and so is not saved.
                            localData.inventoryPackages?.add(p)
                        } catch (e: Exception) {
                        }
                    }
                    if (item.deleted) {
                        try {
                            val p = packagesService.getPackage(item.id!!)
                            // Deletion here only deactivates: the package is saved again with
                            // active=false rather than removed through deletePackage.
                            p.active = false
                            localData.inventoryPackages?.add(p)
                        } catch (e: Exception) {
                        }
                    }
                }
                /** newly added packages operation */
                if (item.added) {
                    // Any failing mapping or lookup falls into the empty catch, discarding this
                    // new package entirely.
                    try {
                        // The mapper's relation lists are cleared and rebuilt from service
                        // lookups. customAttributes is refilled from the model's attributes.
                        // protocols and purpose keep whatever the mapper produced.
                        val p = ObjectMapper.packageMapper
                            .bpcToCore(item, CycleAvoidingMappingContext())
                        p?.countries?.clear()
                        p?.cities?.clear()
                        p?.channels?.clear()
                        p?.customAttributes?.clear()
                        val countries = item.countries ?: emptyList()
                        for (x in countries) {
                            val country = x.country ?: continue
                            p?.countries?.add(countryService.getCountry(country))
                        }
                        val cities = item.cities ?: emptyList()
                        for (x in cities) {
                            val id = x.id ?: continue
                            p?.cities?.add(cityService.getCity(id.toInt()))
                        }
                        val channels = item.channels ?: emptyList()
                        for (x in channels) {
                            val id = x.id ?: continue
                            p?.channels?.add(channelsService.getChannel(id.toInt()))
                        }
                        // With force=true, every model attribute with an id is appended onto the
                        // cleared list, whatever its added flag.
                        if (p != null) updatePackagesCustomAttribute(item, p, force = true)
                        // p!! throws if the mapper returned null; the catch then drops the item.
                        localData.inventoryPackages?.add(p!!)
                    } catch (e: Exception) {
                    }
                }
            }
        }
        // The size check counts every entry in inventoryPackages, including any already present in
        // the localData passed in, so those are saved as well. With zero entries nothing is
        // persisted and no ServiceItem is added.
        if ((localData.inventoryPackages?.size ?: 0) > 0) {
            packagesService.updatePackages(localData.inventoryPackages!!)
            // Records Package in the base service's item list, which happens only after a save.
            getItems().add(ServiceItem(Package::class))
        }
        return localData
    }

    /**
     * Realm overload of getPackage with the same _7031 wrapping.
     */
    @Throws(AtomException::class)
    override suspend fun getPackage(packageId: String, database: Realm): Package {
        return try {
            packagesRepo.getPackage(packageId, database)
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes._7031,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7031),
                e
            )
        }
    }

    /**
     * Removes the package through the repository; the sync paths mark packages inactive instead of
     * calling this.
     */
    @Throws(RepoException::class)
    override suspend fun deletePackage(packageObject: Package) {
        packagesRepo.deletePackage(packageObject)
    }

    /**
     * Same flow as the overload without a database, but package reads and the final save use the
     * given Realm. The country, city, channel, protocol, purpose and custom attribute lookups take
     * no database.
     */
    @Throws(RepoException::class)
    override suspend fun updatePackages(
        updatedJson: LocalDataModel?,
        localData: LocalData,
        database: Realm
    ): LocalData {
        val packages = updatedJson?.packages
        var localData: LocalData = localData
        if (packages != null) {
            for (item in packages.filterNotNull()) {
                /** operation to update for a packageId
                 * NEW, UPDATE, DELETE are in one model/object only.*/
                if (item.id != null) {
                    if (item.updated) {
                        try {
                            // Reads the stored package from the given database; a failure skips
                            // this item.
                            val p = packagesService.getPackage(item.id!!, database)
                            p.name = item.name
                            p.sessionLimit = item.sessionLimit
                            p.multiLogin = item.multiLogin
                            p.accounts = item.accounts
                            p.concurrentUsers = item.concurrentUsers
                            try {
                                updatePackagesCountries(item, p)
                            } catch (e: Exception) {
                            }
                            try {
                                updatePackagesChannels(item, p)
                            } catch (e: Exception) {
                            }
                            try {
                                updatePackagesCities(item, p)
                            } catch (e: Exception) {
                            }
                            try {
                                updatePackagesProtocol(item, p)
                            } catch (e: Exception) {
                            }
                            try {
                                updatePackagesPurpose(item, p)
                            } catch (e: Exception) {
                            }
                            try {
                                updatePackagesCustomAttribute(item, p)
                            } catch (e: Exception) {
                            }
                            localData.inventoryPackages?.add(p)
                        } catch (e: Exception) {
                        }
                    }
                    if (item.deleted) {
                        try {
                            val p = packagesService.getPackage(item.id!!, database)
                            p.active = false
                            localData.inventoryPackages?.add(p)
                        } catch (e: Exception) {
                        }
                    }
                }
                /** newly added packages operation */
                if (item.added) {
                    // Mapping and relation rebuilding follow the non-database path: the lists are
                    // cleared and refilled from service lookups, and any failure drops the new
                    // package.
                    try {
                        val p = ObjectMapper.packageMapper
                            .bpcToCore(item, CycleAvoidingMappingContext())
                        p?.countries?.clear()
                        p?.cities?.clear()
                        p?.channels?.clear()
                        p?.customAttributes?.clear()
                        val countries = item.countries ?: emptyList()
                        for (x in countries) {
                            val country = x.country ?: continue
                            p?.countries?.add(countryService.getCountry(country))
                        }
                        val cities = item.cities ?: emptyList()
                        for (x in cities) {
                            val id = x.id ?: continue
                            p?.cities?.add(cityService.getCity(id.toInt()))
                        }
                        val channels = item.channels ?: emptyList()
                        for (x in channels) {
                            val id = x.id ?: continue
                            p?.channels?.add(channelsService.getChannel(id.toInt()))
                        }
                        if (p != null) updatePackagesCustomAttribute(item, p, force = true)
                        localData.inventoryPackages?.add(p!!)
                    } catch (e: Exception) {
                    }
                }
            }
        }
        // Saves the collected list into the given database, then records Package the same way as
        // the other overload.
        if ((localData.inventoryPackages?.size ?: 0) > 0) {
            packagesService.updatePackages(localData.inventoryPackages!!, database)
            getItems().add(ServiceItem(Package::class))
        }
        return localData
    }
}
