/*
 * Refreshes the locally stored inventory from a LocalDataModel response by handing each section to
 * its own injected service, one section after another. Every per-section method follows one
 * pattern: open a Realm through BaseRepository, pass it to the service's overload that takes a
 * Realm, rethrow any failure as an AtomException with code inventory_update_faild_7207, and close
 * the Realm in a finally block. If the Realm cannot be opened, the method instead calls the
 * service's overload without a Realm and returns that result unwrapped. Calls made through
 * updateLocalData hand every service the one LocalData instance held by this class.
 */
package com.lorrovia.bpc.dbUpdate

import com.lorrovia.bpc.BaseService
import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.LocalData
import com.garvefen.core.errors.Errors
import com.garvefen.core.iRepo.IDbUpdateRepo
import com.garvefen.core.iService.IChannelsService
import com.garvefen.core.iService.ICityService
import com.garvefen.core.iService.ICountryService
import com.garvefen.core.iService.ICustomAttributesService
import com.garvefen.core.iService.IDataCenterService
import com.garvefen.core.iService.IDbUpdateService
import com.garvefen.core.iService.IDnsService
import com.garvefen.core.iService.IFeatureService
import com.garvefen.core.iService.IGroupService
import com.garvefen.core.iService.IPackagesService
import com.garvefen.core.iService.IProtocolService
import com.garvefen.core.iService.IPurposeService
import com.garvefen.core.models.LocalDataModel

import com.lorrovia.bpc.UpdateEvent

import io.realm.Realm

import org.koin.core.component.inject

/**
 * Every dependency comes from Koin, so this class needs a started Koin context that defines each
 * of the interfaces below.
 */
class DbUpdateServiceImpl : BaseService(), IDbUpdateService {

    /**
     * Each by inject() delegate resolves lazily on first access, so a missing Koin definition
     * shows up inside the first update method that uses it, not when this object is built.
     */
    private val dbUpdateRepo: IDbUpdateRepo by inject()
    private val protocolService: IProtocolService by inject()
    private val customAttributesService: ICustomAttributesService by inject()
    private val dataCenterService: IDataCenterService by inject()
    private val countryService: ICountryService by inject()
    private val dnsService: IDnsService by inject()
    private val cityService: ICityService by inject()
    private val packagesService: IPackagesService by inject()
    private val channelsService: IChannelsService by inject()
    private val purposeService: IPurposeService by inject()
    private val featureService: IFeatureService by inject()
    private val groupService: IGroupService by inject()

   /**
    * Created once per service instance and reused across calls; any state the services keep in it
    * lasts as long as this object.
    */
   private var localData = LocalData()

    /**
     * A null response does nothing and posts no event. The steps run in this fixed order and
     * nothing here catches, so the first one that throws stops the rest; e.g. a failure in
     * updateCountries leaves custom attributes, DNS, protocols, data centers and features updated,
     * while cities, channels and packages are skipped. The LocalData each step returns is not used
     * here.
     */
    @Throws(AtomException::class, RepoException::class)
    override suspend fun updateLocalData(localDataApiResponse: LocalDataModel?) {
        // Inside this block localData means the class field, because updateLocalData has no
        // parameter of that name.
        localDataApiResponse?.let {
            // Master Custom Attributes
            updateMasterCustomAttributes(localDataApiResponse, localData)

            // DNS
            updateDns(localDataApiResponse, localData)

            // Protocol
            updateProtocol(localDataApiResponse, localData)

            // Data Centers
            updateDataCenters(localDataApiResponse, localData)

            // Features
            updateFeatures(localDataApiResponse, localData)

            // Countries
            updateCountries(localDataApiResponse, localData)

            // Cities
            updateCities(localDataApiResponse, localData)

            // Channels
            updateChannels(localDataApiResponse, localData)

            //Packages
            updatePackage(localDataApiResponse, localData)

            // getItems and getLiveData come from BaseService; the event is posted only when at
            // least one item is present, so a run that produced none notifies no observer.
            if (getItems().size > 0) {
                getLiveData().postValue(UpdateEvent(5, getItems()))
            }
        }
    }
    /**
     * Here the Realm path passes the localData parameter to the service, while the fallback path
     * passes the field; when called from updateLocalData both are the same object.
     */
    @Throws(AtomException::class, RepoException::class)
    override suspend fun updateMasterCustomAttributes(
        updatedJson: LocalDataModel,
        localData: LocalData
    ): LocalData{

        // Declared before both try blocks so the second block's finally can reach the Realm opened
        // in the first.
        var realm: Realm?;
        try {
            realm = BaseRepository.getDatabase();
        } catch (e: Exception) {
            // Taken only when getDatabase throws: the service runs without a Realm, and its result
            // or exception leaves as is, with no AtomException wrapping and nothing to close.
            return customAttributesService.updateMasterCustomAttribute(updatedJson, this.localData);
        }

       try {
            return  customAttributesService.updateMasterCustomAttribute(updatedJson, localData, realm);
        } catch (e: Exception) {
            // Any exception from the Realm-backed call, whatever its type, becomes AtomException
            // 7207 with the original kept as the cause, so callers of this path see one error
            // type.
            throw AtomException(
                Errors.AtomErrorCodes.inventory_update_faild_7207,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_update_faild_7207),
                e
            );
        } finally {
            // Runs on success and on failure, so the Realm is closed before either the result or
            // the AtomException leaves the method.
            BaseRepository.closeDatabase(realm);
        }
    }
    /**
     * Same two-path pattern; both calls hand dnsService this.localData rather than the localData
     * parameter.
     */
    @Throws(AtomException::class, RepoException::class)
    override suspend fun updateDns(
        updatedJson: LocalDataModel,
        localData: LocalData
    ): LocalData {
        var realm: Realm?;
        try {
            realm = BaseRepository.getDatabase();
        } catch (e: Exception) {
            return dnsService.updateDns(updatedJson, this.localData);
        }

        try {
            // Example: if getDatabase succeeds and updateDns throws IllegalStateException, the
            // finally block closes the Realm and the caller receives AtomException 7207 whose
            // cause is that IllegalStateException.
            return  dnsService.updateDns(updatedJson, this.localData, realm);
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes.inventory_update_faild_7207,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_update_faild_7207),
                e
            );
        } finally {
            BaseRepository.closeDatabase(realm);
        }
    }

    /**
     * Same pattern for protocols; within updateLocalData it runs after DNS and before data
     * centers.
     */
    @Throws(AtomException::class, RepoException::class)
    override suspend fun updateProtocol(
        updatedJson: LocalDataModel,
        localData: LocalData
    ): LocalData {
        var realm: Realm?;
        try {
            realm = BaseRepository.getDatabase();
        } catch (e: Exception) {
            return protocolService.updateProtocol(updatedJson, this.localData);
        }

        try {
            // Failures from the Realm-backed call are wrapped and the Realm is closed, exactly as
            // in updateDns.
            return protocolService.updateProtocol(updatedJson, this.localData, realm);
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes.inventory_update_faild_7207,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_update_faild_7207),
                e
            );
        } finally {
            BaseRepository.closeDatabase(realm);
        }
    }
    @Throws(AtomException::class)
    override suspend fun updateDataCenters(
        updatedJson: LocalDataModel,
        localData: LocalData
    ): LocalData {
        var realm: Realm?;
        try {
            realm = BaseRepository.getDatabase();
        } catch (e: Exception) {
            // Fallback without a Realm; its exceptions propagate without wrapping, as in the other
            // section methods.
            return dataCenterService.updateDataCenters(updatedJson, this.localData);
        }

        try {
            return  dataCenterService.updateDataCenters(updatedJson, this.localData, realm);
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes.inventory_update_faild_7207,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_update_faild_7207),
                e
            );
        } finally {
            BaseRepository.closeDatabase(realm);
        }
    }
    /**
     * Same pattern, delegating to purposeService.updatePurposes with the class's LocalData field
     * in both paths.
     */
    @Throws(AtomException::class, RepoException::class)
    override suspend fun updatePurpose(
        updatedJson: LocalDataModel,
        localData: LocalData
    ): LocalData {
        var realm: Realm?;
        try {
            realm = BaseRepository.getDatabase();
        } catch (e: Exception) {
            return purposeService.updatePurposes(updatedJson, this.localData);
        }

        try {
            return purposeService.updatePurposes(updatedJson, this.localData, realm);
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes.inventory_update_faild_7207,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_update_faild_7207),
                e
            );
        } finally {
            BaseRepository.closeDatabase(realm);
        }
    }
    /**
     * Same pattern for features; within updateLocalData it runs after data centers and before
     * countries.
     */
    @Throws(AtomException::class, RepoException::class)
    override suspend fun updateFeatures(
        updatedJson: LocalDataModel,
        localData: LocalData
    ): LocalData {
        var realm: Realm?;
        try {
            realm = BaseRepository.getDatabase();
        } catch (e: Exception) {
            return featureService.updateFeatures(updatedJson, this.localData);
        }

        try {
            return featureService.updateFeatures(updatedJson, this.localData, realm);
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes.inventory_update_faild_7207,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_update_faild_7207),
                e
            );
        } finally {
            BaseRepository.closeDatabase(realm);
        }
    }
    /**
     * Same pattern for countries; a failure here escapes updateLocalData before cities are
     * touched.
     */
    @Throws(AtomException::class, RepoException::class)
    override suspend fun updateCountries(
        updatedJson: LocalDataModel,
        localData: LocalData
    ): LocalData {
        var realm: Realm?;
        try {
            realm = BaseRepository.getDatabase();
        } catch (e: Exception) {
            return countryService.updateCountries(updatedJson, this.localData);
        }

        try {
            // Wrapped into AtomException 7207 on any failure; the Realm is closed either way.
            return countryService.updateCountries(updatedJson, this.localData, realm);
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes.inventory_update_faild_7207,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_update_faild_7207),
                e
            );
        } finally {
            BaseRepository.closeDatabase(realm);
        }
    }
    /**
     * Same pattern for cities; within updateLocalData it runs only after updateCountries has
     * returned.
     */
    @Throws(AtomException::class, RepoException::class)
    override suspend fun updateCities(
        updatedJson: LocalDataModel,
        localData: LocalData
    ): LocalData {
        var realm: Realm?;
        try {
            realm = BaseRepository.getDatabase();
        } catch (e: Exception) {
            return cityService.updateCities(updatedJson, this.localData);
        }

        try {
            return cityService.updateCities(updatedJson, this.localData, realm);
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes.inventory_update_faild_7207,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_update_faild_7207),
                e
            );
        } finally {
            BaseRepository.closeDatabase(realm);
        }
    }
    /**
     * Same pattern for packages; this is the last step of updateLocalData, so it runs only if
     * every earlier section succeeded.
     */
    @Throws(AtomException::class, RepoException::class)
    override suspend fun updatePackage(
        updatedJson: LocalDataModel,
        localData: LocalData
    ): LocalData {
        var realm: Realm?;
        try {
            realm = BaseRepository.getDatabase();
        } catch (e: Exception) {
            return packagesService.updatePackages(updatedJson, this.localData);
        }

        try {
            // The Realm-backed call; an error here reaches updateLocalData as AtomException 7207,
            // and the item check there is never reached.
            return packagesService.updatePackages(updatedJson, this.localData, realm);
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes.inventory_update_faild_7207,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_update_faild_7207),
                e
            );
        } finally {
            BaseRepository.closeDatabase(realm);
        }
    }
    /**
     * Same pattern for channels; within updateLocalData it runs after cities and before packages.
     */
    @Throws(AtomException::class, RepoException::class)
    override suspend fun updateChannels(
        updatedJson: LocalDataModel,
        localData: LocalData
    ): LocalData {
        var realm: Realm?;
        try {
            realm = BaseRepository.getDatabase();
        } catch (e: Exception) {
            return channelsService.updateChannels(updatedJson, this.localData);
        }

        try {
            // Failures become AtomException 7207 and the Realm is closed, as in the other
            // sections.
            return  channelsService.updateChannels(updatedJson, this.localData, realm);
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes.inventory_update_faild_7207,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_update_faild_7207),
                e
            );
        } finally {
            BaseRepository.closeDatabase(realm);
        }
    }

    /**
     * Same pattern, delegating to groupService.updateGroups with the class's LocalData field in
     * both paths.
     */
    @Throws(AtomException::class, RepoException::class)
    override suspend fun updateGroup(
        updatedJson: LocalDataModel,
        localData: LocalData
    ): LocalData {
        var realm: Realm?;
        try {
            realm = BaseRepository.getDatabase();
        } catch (e: Exception) {
            return groupService.updateGroups(updatedJson, this.localData);
        }

        try {
            return  groupService.updateGroups(updatedJson, this.localData, realm);
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes.inventory_update_faild_7207,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_update_faild_7207),
                e
            );
        } finally {
            // Closes the Realm opened for this call whether updateGroups returned or threw.
            BaseRepository.closeDatabase(realm);
        }
    }
}
