/*
 * Downloads the inventory and stores it in the local Realm database, either replacing it or
 * applying an incremental update. saveOrUpdateInventory drives the flow. getDataFromServer sends a
 * request that carries the last saved inventory timestamp when one exists, and it falls back to
 * the S3 copy on a server error. Whether that timestamp is still in the shared apiParams then
 * chooses between a full save and an update guarded by a file backup. A full save goes through
 * prepareDataForInsertion, whose map functions turn the response model into one LocalData graph;
 * later mappers look up objects stored by earlier ones, so their call order matters. Failures
 * reach the caller as AtomException with inventory error codes.
 */
package com.lorrovia.bpc.localData

import android.content.Context

import com.lorrovia.bpc.BaseService
import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.ChannelProtocolDns
import com.lorrovia.core.models.City
import com.lorrovia.core.models.CityProtocolDns
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.CountryProtocolDns
import com.lorrovia.core.models.CustomAttribute
import com.lorrovia.core.models.DataCenter
import com.lorrovia.core.models.Dns
import com.lorrovia.core.models.LocalData
import com.lorrovia.core.models.OvpnConfiguration
import com.lorrovia.core.models.Package
import com.lorrovia.core.models.Protocol
import com.lorrovia.core.models.Purpose
import com.garvefen.core.errors.Errors
import com.garvefen.core.exceptions.NetworkException
import com.garvefen.core.helper.ApiParams
import com.garvefen.core.helper.Utilities
import com.garvefen.core.iNetwork.ILocalDataNetwork
import com.garvefen.core.iRepo.ILocalDataRepo
import com.garvefen.core.iService.IDbUpdateService
import com.garvefen.core.iService.ILocalDataService
import com.garvefen.core.iService.IResellerService
import com.garvefen.core.iService.ITimestampService
import com.garvefen.core.models.DataCenterModel
import com.garvefen.core.models.LocalDataModel

import io.realm.RealmList

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.component.inject

/**
 * Collaborators are injected lazily through Koin, so each is resolved on first use rather than at
 * construction.
 */
class LocalDataServiceImpl : BaseService(), ILocalDataService {

  /**
   * network.apiParams is a mutable map shared across calls. getDataFromServer writes into it,
   * saveOrUpdateInventory reads the TIMESTAMP key back from it, and getInventoryFromS3Server
   * clears it.
   */
  private val network: ILocalDataNetwork by inject()
  private val repo: ILocalDataRepo by inject()
  private val dbUpdateService: IDbUpdateService by inject()
  private val timestampService: ITimestampService by inject()
  private val resellerService: IResellerService by inject()
  /**
   * Used only to locate the Realm database file under filesDir when the backup is made.
   */
  private val context: Context by inject()


  internal suspend fun getDataFromServer(): LocalDataModel {
    // These values are written into the shared map before the request, so they also stay there for
    // anything that reads apiParams afterwards.
    network.apiParams[ApiParams.SERVICE_TYPE.value] = "shared"
    network.apiParams[ApiParams.DEVICE_NAME.value] = "android"
    try {
      val timestamp = timestampService.getTimestampObject()
      // The timestamp key is added only when a saved local data timestamp exists. Leaving it out
      // is what later sends saveOrUpdateInventory down the full-save path.
      timestamp.localDataTimestamp?.toInt()?.let {
        network.apiParams[ApiParams.TIMESTAMP.value] = timestamp.localDataTimestamp.toString()
      }
    } catch (ex: Exception) {
      // the request is sent without a timestamp
    }
    // A NetworkException is caught by the first handler. AtomExceptions thrown inside that
    // handler, and the S3 result, leave the method directly, because sibling catch clauses do not
    // catch each other's throws.
    try {
      return network.getLocalData(network.apiParams)
    } catch (ex: NetworkException) {
      // Maps network error codes to inventory codes. Code 1001 becomes 7202 and 1010 becomes 7201,
      // the only one without the cause attached. Every other code except 1006 becomes 7204, and
      // 1006, a server error, is the only case that falls back to S3.
      when {
        ex.errorCode == Errors.NetworkErrorCodes.json_Parsing_Error_1001 -> throw AtomException(
          Errors.AtomErrorCodes.inventory_Faild_Parsing_Error_7202,
          Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_Faild_Parsing_Error_7202),
          exception = ex.exception
        )
        ex.errorCode == Errors.NetworkErrorCodes.null_AccessToken_1010 -> throw AtomException(
          Errors.AtomErrorCodes.inventory_Faild_Due_To_Absence_Of_AccessToken_7201,
          Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_Faild_Due_To_Absence_Of_AccessToken_7201)
        )
        ex.errorCode != Errors.NetworkErrorCodes.server_Error_1006 -> throw AtomException(
          Errors.AtomErrorCodes.inventory_Faild_GENERAL_ERROR_7204,
          Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_Faild_GENERAL_ERROR_7204),
          exception = ex.exception
        )
        else -> {
          // The S3 fallback clears apiParams, so the TIMESTAMP key is gone afterwards and
          // saveOrUpdateInventory treats the result as a full save.
          return getInventoryFromS3Server()
        }
      }
    } catch (ex: Exception) {
      // Anything that is not a NetworkException, such as a runtime failure in the network layer,
      // is reported as a general inventory error with the original exception as cause.
      throw AtomException(
        Errors.AtomErrorCodes.inventory_Faild_GENERAL_ERROR_7204,
        Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_Faild_GENERAL_ERROR_7204),
        exception = ex
      )
    }

  }

  /**
   * Applies an incremental update through dbUpdateService. A null model is still passed on; only a
   * non-null model has its timestamp saved.
   */
  internal suspend fun updateDataInDatabase(localDataModel: LocalDataModel?) {
    try {
      dbUpdateService.updateLocalData(localDataModel)
      if (localDataModel != null) {
        // The timestamp is saved only after the update call returns, so a failed update leaves the
        // previous timestamp in place for the next request.
        saveTimestamp(localDataModel)
      }
    } catch (ex: Exception) {
      // Errors from the update or from saving the timestamp are all reported as 7207.
      throw AtomException(
        Errors.AtomErrorCodes.inventory_update_faild_7207,
        Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_update_faild_7207),
        exception = ex
      )
    }
  }

  /**
   * Fetches the whole inventory keyed by the reseller UID instead of by timestamp. It empties the
   * repository before handing the data back, so the caller is expected to store it in full.
   */
  override suspend fun getInventoryFromS3Server(): LocalDataModel {
    try {
      val resellerUId = resellerService.getResellerUId()
      // Without a reseller UID there is nothing to request from S3.
      if (resellerUId == null)
        throw AtomException(
          Errors.AtomErrorCodes.inventory_Faild_RESELLER_UID_NULL_7205,
          Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_Faild_RESELLER_UID_NULL_7205)
        )
      val localDataModel = network.getLocalDataFromS3(resellerUId)
      // Clearing here drops the TIMESTAMP key, along with the service type and device name set in
      // getDataFromServer.
      network.apiParams.clear()
      // The existing data is deleted as soon as the S3 download succeeds and before anything new
      // is stored.
      repo.delete()
      return localDataModel
    } catch (ex: NetworkException) {
      // Only a JSON parsing failure keeps its specific code 7202; every other network error
      // becomes 7204.
      if (ex.errorCode == Errors.NetworkErrorCodes.json_Parsing_Error_1001)
        throw AtomException(
          Errors.AtomErrorCodes.inventory_Faild_Parsing_Error_7202,
          Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_Faild_Parsing_Error_7202),
          exception = ex.exception
        )
      throw AtomException(
        Errors.AtomErrorCodes.inventory_Faild_GENERAL_ERROR_7204,
        Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_Faild_GENERAL_ERROR_7204),
        exception = ex.exception
      )
    } catch (ex: Exception) {
      throw AtomException(
        Errors.AtomErrorCodes.inventory_Faild_GENERAL_ERROR_7204,
        Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_Faild_GENERAL_ERROR_7204),
        exception = ex
      )
    }
  }

  /**
   * The map calls run in dependency order. For example, mapCustomAttributes must come first
   * because every later mapper links attributes to masters by id in dbList.customAttributes.
   * mapProtocols and mapDns must precede countries, cities and channels, which resolve protocols
   * by name and DNS by id. mapPurposes needs the countries and protocols, and mapPackages needs
   * the countries, channels, purposes, protocols and cities.
   */
  override suspend fun prepareDataForInsertion(localDataModel: LocalDataModel): LocalData {
    val localData = LocalData()
    mapCustomAttributes(localDataModel, localData)
    mapDns(localDataModel, localData)
    mapProtocols(localDataModel, localData)
    mapDataCenters(localDataModel, localData)
    mapFeatures(localDataModel, localData)
    mapCountries(localDataModel, localData)
    mapCities(localDataModel, localData)
    mapChannels(localDataModel, localData)
    mapPurposes(localDataModel, localData)
    mapPackages(localDataModel, localData)
    mapOvpnConfiguration(localDataModel, localData)
    mapReseller(localDataModel, localData)
    mapDefaultAccount(localDataModel, localData)
    // The timestamp is persisted here, during preparation, so it is written before
    // saveDataInDatabase hands the graph to the repository.
    saveTimestamp(localDataModel)
    return localData
  }


  override suspend fun saveDataInDatabase(localDataModel: LocalDataModel) {
    try {
      // Any exception from mapping, saving the timestamp or the repository write is reported as
      // 7206.
      val localData = prepareDataForInsertion(localDataModel)
      localData.let {
        repo.saveDataInDatabase(localData)
      }
    } catch (ex: Exception) {
      throw AtomException(
        Errors.AtomErrorCodes.inventory_insertion_faild_7206,
        Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_insertion_faild_7206),
        exception = ex
      )
    }
  }

  override suspend fun saveOrUpdateInventory() {
    val localDataModel = getDataFromServer()
    // The key is present only when a saved timestamp was sent and no S3 fallback cleared the map
    // afterwards. Without it, the response is a full inventory and is stored directly.
    if (network.apiParams.get(ApiParams.TIMESTAMP.value) == null) {
      saveDataInDatabase(localDataModel)
    } else {
      // The backup file is created on the IO dispatcher because it touches the file system.
      val backupFile = withContext(Dispatchers.IO) {
        BackupFileCreator().invoke(this)
      }
      val dbFile = File(context.filesDir.absolutePath + "/bpc.realm")
      try {
        // A null backup file fails the non-null assertion here. It is therefore reported as 7209,
        // the same as a failed copy.
        Utilities.copyFile(dbFile, backupFile!!)
      } catch (ex: Exception) {
        throw AtomException(
          Errors.AtomErrorCodes.inventory_Failed_To_Create_Localdata_Backup_7209,
          Errors.getAtomErrorMessage(Errors.AtomErrorCodes.inventory_Failed_To_Create_Localdata_Backup_7209),
          exception = ex
        )
      }
      // A response flagged override replaces the whole database, even though a timestamp was sent.
      // Otherwise it is applied as an incremental update.
      if (localDataModel.inventoryExtras?.override == true) {
        repo.delete()
        try {
          saveDataInDatabase(localDataModel)
        } catch (ex: Exception) {
          // the backup is restored; the error is only raised if restoring fails
          try {
            // Copying the backup over the database file undoes a partial write. The original error
            // reaches the caller only when this copy also fails.
            Utilities.copyFile(backupFile!!, dbFile)
          } catch (ignored: Exception) {
            throw ex
          }
        }
      } else {
        try {
          updateDataInDatabase(localDataModel)
        } catch (ex: Exception) {
          // the backup is restored; the error is only raised if restoring fails
          try {
            Utilities.copyFile(backupFile!!, dbFile)
          } catch (ignored: Exception) {
            throw ex
          }
        }
        // Runs whether the update succeeded or was rolled back. A failure to delete the backup is
        // ignored.
        try {
          backupFile?.delete()
        } catch (ignored: Exception) {
        }
      }
    }
  }


  /**
   * Works in two passes. The first maps every protocol so that protocol switches can refer to any
   * protocol in the list, whatever its position. The second pass links the switches, custom
   * attributes, default port and multiport flag onto the mapped objects.
   */
  fun mapProtocols(localData: LocalDataModel, dbList: LocalData): LocalData {
    val protocolList = RealmList<Protocol?>()
    localData.protocols?.forEach {
      val protocol =
        it?.let { it1 -> ObjectMapper.protocolMapper.bpcToCore(it1, CycleAvoidingMappingContext()) }
      protocolList.add(protocol)
    }

    // dbList.protocols holds the same objects as protocolList, so changes made in the second pass
    // through protocolList also show up in dbList.
    dbList.protocols = protocolList.filterNotNull().toMutableList()

    localData.protocols?.forEach {
      val protocolSwitches = RealmList<Protocol>()


      // A switch is kept only if a protocol with the same name was mapped. For example, switches
      // [B, X] with only A and B mapped leave A with [B].
      it?.protocolSwitches?.forEach { protocolSwitch ->
        val existProtocolSwitch =
          dbList.protocols?.firstOrNull { it?.protocol == protocolSwitch?.protocol }
        if (existProtocolSwitch != null) {
          protocolSwitches.add(existProtocolSwitch)
        }
      }

      // With duplicate protocol names, every pass finds and updates the first match, so the last
      // duplicate's switches and attributes win.
      val protocolUpdated = protocolList.firstOrNull { ob -> ob?.protocol == it?.protocol }
      protocolUpdated?.protocolSwitches = protocolSwitches

      val customAttributes = RealmList<CustomAttribute?>()
      it?.customAttributes?.forEach { customAttribute ->
        val customAttributeCore =
          customAttribute?.let { it1 ->
            ObjectMapper.customAttributeMapper.bpcToCore(
              it1,
              CycleAvoidingMappingContext()
            )
          }
        // Each attribute is tied to its master by id. Ids with no master keep a null
        // masterCustomAttribute but are still added.
        val master =
          dbList.customAttributes?.firstOrNull { list -> list?.id == customAttribute?.id }
        customAttributeCore?.masterCustomAttribute = master
        customAttributes.add(customAttributeCore)
      }
      protocolUpdated?.customAttributes = customAttributes
      protocolUpdated?.defaultPortNumber = it?.defaultPortNumber
      // A null isMultiport from the server is stored as false.
      protocolUpdated?.isMultiport = it?.isMultiport ?: false
    }
    return dbList
  }

  /**
   * Purposes link to the shared countries, matched by country, and protocols, matched by protocol
   * name, and their custom attributes to the masters, matched by id. Unmatched ones are skipped.
   */
  fun mapPurposes(localData: LocalDataModel, dbList: LocalData): LocalData {
    // Null purpose entries are dropped. A null purposes list leaves dbList.purposes null.
    dbList.purposes = localData.purposes?.filterNotNull()?.map { bpcPurpose ->
      val purpose = ObjectMapper.purposeMapper.bpcToCore(bpcPurpose, CycleAvoidingMappingContext())
      purpose.countries = bpcPurpose.countries?.mapNotNull { bpcCountry ->
        dbList.countries?.firstOrNull { it?.country == bpcCountry?.country }
      }?.toMutableList()
      purpose.protocols = bpcPurpose.protocols?.mapNotNull { bpcProtocol ->
        dbList.protocols?.firstOrNull { it?.protocol == bpcProtocol?.protocol }
      }?.toMutableList()
      // Attributes are paired by position. With three mapped attributes and two server attributes,
      // only the first two get a master.
      purpose.customAttributes?.zip(bpcPurpose.customAttributes.orEmpty())?.forEach { (attr, bpcAttr) ->
        attr?.masterCustomAttribute = dbList.customAttributes?.firstOrNull { it?.id == bpcAttr?.id }
      }
      purpose
    }?.toMutableList()
    return dbList
  }

  /**
   * Rebuilds each package's relations so that they point at the shared objects already stored in
   * dbList instead of the mapper's own copies. Entries that cannot be matched are skipped
   * silently.
   */
  fun mapPackages(localData: LocalDataModel, dbList: LocalData): LocalData {
    val packageList = RealmList<Package?>()
    localData.packages?.forEach {
      val countriesList = ArrayList<Country>()
      val protocolsList = ArrayList<Protocol>()
      val channelsList = ArrayList<Channel>()
      val citiesList = ArrayList<City>()
      val purposeList = ArrayList<Purpose>()
      val aPackages =
        it?.let { it1 ->
          ObjectMapper.packageMapper.bpcToCore(
            it1,
            CycleAvoidingMappingContext()
          )
        }

      // The relation lists produced by the mapper are cleared, so the only entries left are the
      // shared objects resolved from dbList below.
      aPackages?.countries?.clear()
      aPackages?.protocols?.clear()
      aPackages?.channels?.clear()
      aPackages?.cities?.clear()
      aPackages?.purpose?.clear()
      // Null package entries are skipped here, so none of them reaches packageList.
      if (it == null) return@forEach

      val customAttributes = ArrayList<CustomAttribute?>()
      it?.customAttributes?.forEach { bpcCustomAttribute ->
        val customAttribute = CustomAttribute()
        val master = dbList.customAttributes?.filter { list -> list?.id == bpcCustomAttribute?.id }
          ?.firstOrNull()
        customAttribute.masterCustomAttribute = master
        customAttribute.value = bpcCustomAttribute?.value

        customAttributes.add(customAttribute)
      }
      aPackages?.customAttributes = customAttributes
      // Matching uses a different key per relation: countries by country, channels, purposes and
      // cities by id, and protocols by protocol name.
      it?.countries?.forEach { bpcCountry ->
        val coreCountry = dbList.countries?.firstOrNull { it?.country == bpcCountry.country }
          ?: return@forEach
        countriesList.add(coreCountry)
      }
      aPackages?.countries = countriesList
      it?.channels?.forEach { bpcChannel ->
        val coreChannel = dbList.channels?.firstOrNull { ob -> ob?.id == bpcChannel.id }
          ?: return@forEach
        channelsList.add(coreChannel)
      }
      aPackages?.purpose = purposeList
      it?.purpose?.forEach { bpcPurpose ->
        val corePurpose = dbList.purposes?.firstOrNull { ob -> ob?.id == bpcPurpose?.id }
          ?: return@forEach
        purposeList.add(corePurpose)
      }
      aPackages?.channels = channelsList
      it?.protocols?.forEach { bpcProtocol ->
        val coreProtocol = dbList.protocols?.firstOrNull { pp ->
          pp?.protocol == bpcProtocol.protocol
        } ?: return@forEach
        protocolsList.add(coreProtocol)
      }
      aPackages?.protocols = protocolsList
      it?.cities?.forEach { bpcCity ->
        val coreCity = dbList.cities?.firstOrNull { ob -> ob?.id == bpcCity.id }
          ?: return@forEach
        citiesList.add(coreCity)
      }
      aPackages?.cities = citiesList
      packageList.add(aPackages)
    }
    dbList.inventoryPackages = packageList.filterNotNull().toMutableList()
    return dbList
  }

  fun mapOvpnConfiguration(
    localData: LocalDataModel,
    dbList: LocalData
  ): LocalData {
    // Null configurations are mapped to null and removed when the list is assigned to dbList.
    val ovpnConfigurationList = RealmList<OvpnConfiguration?>()
    localData.ovpnConfiguration?.forEach {
      val ovpnConfiguration =
        it?.let { it1 ->
          ObjectMapper.ovpnConfigurationMapper.bpcToCore(
            it1,
            CycleAvoidingMappingContext()
          )
        }
      ovpnConfigurationList.add(ovpnConfiguration)
    }

    // Each nested protocol is replaced by the shared protocol with the same name. If no match
    // exists, the nested protocol is set to null rather than kept.
    ovpnConfigurationList.forEach { item ->
      item?.protocols?.forEach { ovpnProtocol ->
        val protocol = dbList.protocols?.firstOrNull { it?.protocol == ovpnProtocol?.protocol?.protocol }
        ovpnProtocol?.protocol = protocol
      }
    }
    dbList.ovpnConfiguration = ovpnConfigurationList.filterNotNull().toMutableList()
    return dbList
  }

  /**
   * Builds the master custom attributes that every other mapper links to by id.
   */
  fun mapCustomAttributes(
    localDataApiResponse: LocalDataModel,
    dbList: LocalData
  ): LocalData {

    // A null list from the server yields an empty list, not null. Null entries are dropped.
    dbList.customAttributes =
      (localDataApiResponse.customAttributes
        ?.map {
          it?.let { it1 ->
            ObjectMapper.masterCustomAttributeMapper.bpcToCore(
              it1,
              CycleAvoidingMappingContext()
            )
          }
        } ?: listOf())
        .filterNotNull().toMutableList()
    return dbList
  }

  /**
   * This function is used to map dns for inventory.
   * @param localData : the inventory API response.
   * @param dbList : It is LocalData Object. This is the parent object of all inventory objects. So at the end it contains all inventory
   * @return It returns the "LocalData" object with updated "Dns".
   */
  fun mapDns(localData: LocalDataModel, dbList: LocalData): LocalData {
    // When the response has no dns list, dbList.dns is left unchanged.
    localData.dns?.let { it1 ->
      val dnsList = RealmList<Dns?>()
      it1.forEach {
        val dns =
          it?.let { it2 -> ObjectMapper.dnsMapper.bpcToCore(it2, CycleAvoidingMappingContext()) }
        dnsList.add(dns)
      }
      dbList.dns = dnsList.filterNotNull().toMutableList()
    }

    return dbList
  }

  /**
   * This function is used to save timestamp for inventory.
   * @param model :model object contains timestamp value recieved from api.
   */
  internal suspend fun saveTimestamp(model: LocalDataModel) {
    // Nothing is saved when the response carries no timestamp, so the previously stored value
    // stays.
    model.inventoryExtras?.timestamp?.toInt()?.let {
      timestampService.saveLocalDataTimestamp(it)
    }
  }

  /**
   * This function is used to map datacenter for inventory.
   * @param localData : the inventory API response.
   * @param dbList : It is LocalData Object. This is the parent object of all inventory objects. So at the end it contains all inventory
   * @return It returns the "LocalData" object with updated "DataCenter".
   */
  fun mapDataCenters(localData: LocalDataModel, dbList: LocalData): LocalData {
    // Starts from any data centers already in dbList and appends the new ones after them.
    val allCoreDataCenters = dbList.dataCenters ?: emptyList()
    val result = allCoreDataCenters.toMutableList()
    localData.dataCenters?.forEach {
      // Data centers are copied field by field instead of through a mapper: ip becomes
      // pingIpAddress and hostname becomes hostName.
      val dataCenter = DataCenter()
      dataCenter.id = it?.id
      dataCenter.name = it?.name
      dataCenter.pingIpAddress = it?.ip
      dataCenter.hostName = it?.hostname

      val customAttributes = RealmList<CustomAttribute?>()
      it?.customAttributes?.forEach { bpcCustomAttribute ->
        val bpcCustomAttributeCore =
          bpcCustomAttribute?.let { it1 ->
            ObjectMapper.customAttributeMapper.bpcToCore(
              it1,
              CycleAvoidingMappingContext()
            )
          }
        val masterCustomAttribute =
          dbList.customAttributes?.firstOrNull { list -> list?.id == bpcCustomAttribute?.id }
        bpcCustomAttributeCore?.masterCustomAttribute = masterCustomAttribute

        customAttributes.add(bpcCustomAttributeCore)
      }

      dataCenter.customAttributes = customAttributes
      result.add(dataCenter)
    }

    dbList.dataCenters = result
    return dbList
  }

  /**
   * This function is used to map features for inventory.
   * @param localData : the inventory API response.
   * @param dbList : It is LocalData Object. This is the parent object of all inventory objects. So at the end it contains all inventory
   * @return It returns the "LocalData" object with updated "Features".
   */
  fun mapFeatures(localData: LocalDataModel, dbList: LocalData): LocalData {
    localData.features?.let {
      dbList.features = it.map {
        it?.let { it1 ->
          ObjectMapper.featureMapper.bpcToCore(
            it1,
            CycleAvoidingMappingContext()
          )
        }
      }.distinct().filterNotNull().toMutableList()
    }

    return dbList
  }

  /**
   * This function is used to map countries for inventory.
   * @param localData : the inventory API response.
   * @param dbList : It is LocalData Object. This is the parent object of all inventory objects. So at the end it contains all inventory
   * @return It returns the "LocalData" object with updated "Country".
   */
  fun mapCountries(localData: LocalDataModel, dbList: LocalData): LocalData {
    val countryList = RealmList<Country?>()
    localData.countries?.forEach {

      // Each country's data center references are replaced by the matching objects from the
      // top-level dataCenters list, by id, and the input model is changed in place. This needs
      // localData.dataCenters to be non-null whenever a country lists data centers.
      val DataCentersBPC = ArrayList<DataCenterModel>()
      it.dataCenters?.forEach { dataCenter ->
        localData.dataCenters!!.filter { dc -> dc?.id == dataCenter.id }.apply {
          if (size > 0) {
            DataCentersBPC.add(firstOrNull() ?: return@forEach)
          }
        }
      }
      it.dataCenters = DataCentersBPC
      val country =
        ObjectMapper.countryMapper.bpcToCore(it, CycleAvoidingMappingContext())
      // The mapper's protocol list is cleared. A protocol is added back only when its name matches
      // a shared protocol.
      country.protocols?.clear()
      it.protocols?.forEach { protocol ->
        val coreProtocol = dbList.protocols?.firstOrNull { item ->
          item?.protocol == protocol.protocol
        }
        if (coreProtocol == null) {
        } else {
          // Each protocolDns entry whose dnsId matches a stored DNS creates a link record joining
          // country, protocol and DNS. The DNS is also added to the shared protocol's dns list,
          // which therefore collects entries from countries, cities and channels.
          protocol.protocolDns?.forEach { prtlDns ->
            val coreDns = dbList.dns?.firstOrNull { item ->
              item?.id == prtlDns.dnsId
            }
            if (coreDns == null) {
            } else {
              val countryProtocolDnsList = country.countryProtocolDns
              val countryProtocolDns = CountryProtocolDns()
              countryProtocolDns.apply {
                multiportEnabled = prtlDns.multiportEnabled
                configurationVersion = prtlDns.configurationVersion
                portNumber = prtlDns.portNumber
                this.protocol = coreProtocol
                this.country = country
                dns = coreDns
              }
              countryProtocolDnsList.add(countryProtocolDns)
              coreProtocol.dns.add(coreDns)
            }
          }
          country.protocols?.add(coreProtocol)
        }

      }
      country.features.clear()
      // Supported features are matched to stored features by name. Unknown names are skipped.
      it.supportedFeatures.forEach { feature ->
        val coreFeature = dbList.features?.firstOrNull { item ->
          item?.name == feature
        } ?: return@forEach
        country.features.add(coreFeature)
      }
      val customAttributes = RealmList<CustomAttribute?>()
      it.customAttributes?.forEach { bpcCustomAttribute ->
        val customAttribute =
          bpcCustomAttribute?.let { it1 ->
            ObjectMapper.customAttributeMapper.bpcToCore(
              it1,
              CycleAvoidingMappingContext()
            )
          }
        val masterCustomAttribute =
          dbList.customAttributes?.firstOrNull { list -> list?.id == bpcCustomAttribute?.id }
        customAttribute?.masterCustomAttribute = masterCustomAttribute

        customAttributes.add(customAttribute)
      }
      country.customAttributes = customAttributes
      countryList.add(country)
    }
    // When the response has no countries list, dbList.countries is left unchanged.
    if (localData.countries != null) {
      dbList.countries = countryList.filterNotNull().toMutableList()
    }
    return dbList
  }

  /**
   * This function is used to map default account for inventory.
   * @param localData : the inventory API response.
   * @param dbList : It is LocalData Object. This is the parent object of all inventory objects. So at the end it contains all inventory
   * @return It returns the "LocalData" object with updated "Default Account".
   */
  fun mapDefaultAccount(
    localData: LocalDataModel,
    dbList: LocalData
  ): LocalData {
    // A null list yields an empty list. Duplicates, by the mapped objects' equality, and nulls are
    // removed.
    dbList.defaultAccount =
      (localData.defaultAccount?.map {
        it?.let { it1 ->
          ObjectMapper.defaultAccountMapper.bpcToCore(
            it1,
            CycleAvoidingMappingContext()
          )
        }
      } ?: listOf())
        .distinct()
        .filterNotNull().toMutableList()
    return dbList
  }

  /**
   * This function is used to map cities for inventory.
   * @param localData : the inventory API response.
   * @param dbList : It is LocalData Object. This is the parent object of all inventory objects. So at the end it contains all inventory
   * @return It returns the "LocalData" object with updated "City".
   */
  fun mapCities(localData: LocalDataModel, dbList: LocalData): LocalData {
    val citiesList = RealmList<City?>()
    localData.cities?.forEach {

      // The same data center substitution as in mapCountries, with the same need for a non-null
      // top-level dataCenters list.
      val DataCentersBPC = ArrayList<DataCenterModel>()
      it?.dataCenters?.forEach { dataCenter ->
        localData.dataCenters!!.filter { dc -> dc?.id == dataCenter.id }.apply {
          if (size > 0) {
            DataCentersBPC.add(firstOrNull() ?: return@forEach)
          }
        }
      }
      it?.dataCenters = DataCentersBPC

      val parentCountry = localData.countries!!.first { item ->
        item.country == it!!.country
      }
      val city = it?.let { it1 ->
        ObjectMapper.cityMapper.bpcToCore(
          it1,
          CycleAvoidingMappingContext()
        )
      }
      // The protocols, DNS links, features and custom attributes follow the same rules as in
      // mapCountries, with CityProtocolDns records pointing at the city.
      city?.protocols?.clear()
      it?.protocols?.forEach { protocol ->
        val coreProtocol = dbList.protocols?.firstOrNull { item ->
          item?.protocol == protocol?.protocol
        }
        if (coreProtocol == null) {
          return@forEach
        } else {
          protocol?.protocolDns?.forEach {
            val coreDns = dbList.dns?.firstOrNull { item ->
              item?.id == it.dnsId
            }
            if (coreDns == null) {
              return@forEach
            } else {
              val cityProtocolDnsList = city?.cityProtocolDns
              val cityProtocolDns = CityProtocolDns()
              cityProtocolDns.apply {
                multiportEnabled = it.multiportEnabled
                configurationVersion = it.configurationVersion
                portNumber = it.portNumber
                this.protocol = coreProtocol
                this.city = city
                dns = coreDns
              }
              cityProtocolDnsList?.add(cityProtocolDns)
              coreProtocol.dns.add(coreDns)
            }
          }
          city?.protocols?.add(coreProtocol)
        }

      }
      city?.features?.clear()
      it?.supportedFeatures?.forEach {
        val coreFeature = dbList.features?.firstOrNull { item ->
          item?.name == it
        } ?: return@forEach
        city?.features?.add(coreFeature)
      }
      val customAttributes = RealmList<CustomAttribute?>()
      it?.customAttributes?.forEach {
        val customAttribute =
          it?.let { it1 ->
            ObjectMapper.customAttributeMapper.bpcToCore(
              it1,
              CycleAvoidingMappingContext()
            )
          }
        val masterCustomAttribute =
          dbList.customAttributes?.firstOrNull { list -> list?.id == it?.id }
        customAttribute?.masterCustomAttribute = masterCustomAttribute

        customAttributes.add(customAttribute)
      }
      city?.customAttributes = customAttributes
      citiesList.add(city)
    }
    // When the response has no cities list, dbList.cities is left unchanged.
    if (localData.cities != null) {
      dbList.cities = citiesList.filterNotNull().toMutableList()
    }
    // Each stored country receives the cities whose country field equals its own. This needs
    // mapCountries to have run, and calling it again would add the cities a second time.
    dbList.countries?.forEach { ob ->
      val cities =
        dbList.cities?.filter { list -> list?.country == ob.country } ?: return@forEach
      ob.cities?.addAll(cities)
    }
    return dbList
  }

  /**
   * This function is used to map resellers for inventory.
   * @param localData : the inventory API response.
   * @param dbList : It is LocalData Object. This is the parent object of all inventory objects. So at the end it contains all inventory
   * @return It returns the "LocalData" object with updated "Reseller".
   */
  fun mapReseller(localData: LocalDataModel, dbList: LocalData): LocalData {
    // A null reseller leaves dbList.reseller unchanged.
    localData.reseller?.let {
      val reseller =
        ObjectMapper.resellerMapper.bpcToCore(it, CycleAvoidingMappingContext())
      dbList.reseller = reseller
    }

    return dbList
  }

  /**
   * This function is used to map channels for inventory.
   * @param localData : the inventory API response.
   * @param dbList : It is LocalData Object. This is the parent object of all inventory objects. So at the end it contains all inventory
   * @return It returns the "LocalData" object with updated "Channel".
   */
  fun mapChannels(localData: LocalDataModel, dbList: LocalData): LocalData {
    // Channels follow the country pattern. A protocol is added to a channel only when its name
    // matches, and each DNS with a matching id creates a ChannelProtocolDns and joins the shared
    // protocol's dns list. Channels have no feature step.
    val channelList = RealmList<Channel?>()
    localData.channels?.forEach {
      val channel =
        it?.let { it1 ->
          ObjectMapper.channelMapper.bpcToCore(
            it1,
            CycleAvoidingMappingContext()
          )
        }

      channel?.protocols?.clear()
      it?.protocols?.forEach {
        val protocol = dbList.protocols?.firstOrNull { pp ->
          pp?.protocol == it.protocol
        } ?: return@forEach
        it.protocolDns?.forEach {
          val prtlDns = dbList.dns?.firstOrNull { dns ->
            dns?.id == it.dnsId
          } ?: return@forEach
          val channelProtocolDnsList = channel?.channelProtocolDns
          val channelProtocolDns = ChannelProtocolDns()
          channelProtocolDns.apply {
            multiportEnabled = it.multiportEnabled
            configurationVersion = it.configurationVersion
            portNumber = it.portNumber
            this.protocol = protocol
            this.channel = channel
            dns = prtlDns
          }
          channelProtocolDnsList?.add(channelProtocolDns)
          protocol.dns.add(prtlDns)
        }
        channel?.protocols?.add(protocol)
      }
      val customAttributes = RealmList<CustomAttribute?>()
      it?.customAttributes?.forEach {
        val customAttribute =
          it?.let { it1 ->
            ObjectMapper.customAttributeMapper.bpcToCore(
              it1,
              CycleAvoidingMappingContext()
            )
          }
        val masterCustomAttribute =
          dbList.customAttributes?.firstOrNull { list -> list?.id == it?.id }
        customAttribute?.masterCustomAttribute = masterCustomAttribute
        customAttributes.add(customAttribute)
      }
      channel?.customAttributes = customAttributes
      channelList.add(channel)
    }
    // When the response has no channels list, dbList.channels is left unchanged, and mapPackages
    // then resolves package channels against that unchanged list.
    if (localData.channels != null) {
      dbList.channels = channelList.filterNotNull().toMutableList()
    }
    return dbList
  }

}
