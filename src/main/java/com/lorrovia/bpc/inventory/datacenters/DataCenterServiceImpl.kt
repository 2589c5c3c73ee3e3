/*
 * Merges incoming data-center changes into a LocalData snapshot and saves them through the
 * data-center repository, wrapping repository failures in AtomException. Each merge maps every
 * incoming model to a core DataCenter and looks up the stored center by id. It then either carries
 * over and edits the stored attributes, or builds a fresh attribute list from master attributes.
 * Merged centers are appended to localData's dataCenters list, and that whole list is written back
 * in one repository call. Every operation exists twice: once on the repository's default database
 * and once on a caller-supplied Realm.
 */
package com.lorrovia.bpc.inventory.datacenters

import com.lorrovia.bpc.BaseService
import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.CustomAttribute
import com.lorrovia.core.models.DataCenter
import com.lorrovia.core.models.LocalData
import com.garvefen.core.errors.Errors
import com.garvefen.core.errors.Errors.AtomErrorCodes
import com.garvefen.core.iRepo.IDataCenterRepo
import com.garvefen.core.iService.ICustomAttributesService
import com.garvefen.core.iService.IDataCenterService
import com.garvefen.core.models.DataCenterModel
import com.garvefen.core.models.LocalDataModel
import io.realm.Realm
import org.koin.core.component.inject

class DataCenterServiceImpl : BaseService(), IDataCenterService {
    /**
     * Resolved lazily from the Koin container on first access, so an IDataCenterRepo must be
     * registered before any method here runs.
     */
    private val dataCenterRepo: IDataCenterRepo by inject()
    /**
     * Both attribute-service fields resolve the ICustomAttributesService type;
     * updateCustomAttribute uses this one and the merge methods use the other.
     */
    private val customAttributeService: ICustomAttributesService by inject()
    private val customAttributesService: ICustomAttributesService by inject()

    /**
     * Applies each attribute model's flags to center's attribute list in place and returns the
     * same center. Steps run in the order update, delete, add, so a model flagged both deleted and
     * added first removes every entry with that master id and then appends one new entry,
     * replacing it. An update sets only the first match, and an attribute model without an id is
     * never added. internalUpdate forces the add step for each attribute. If center or its list is
     * null nothing changes, though the add step still fetches the master attribute.
     */
    private suspend fun updateCustomAttribute(
        model: DataCenterModel,
        center: DataCenter?,
        internalUpdate: Boolean = false
    ): DataCenter? {
        var outputCenter = center
        model.customAttributes?.forEach { customAttributeModel ->
            if (customAttributeModel.updated) {
                val attribute =
                    outputCenter?.customAttributes?.filter {
                        it?.masterCustomAttribute?.id == customAttributeModel.id
                    }?.firstOrNull()
                attribute?.value = customAttributeModel.value
            }

            if (customAttributeModel.deleted) {
                outputCenter?.customAttributes?.removeAll {
                    it?.masterCustomAttribute?.id == customAttributeModel.id
                }
            }

            if (customAttributeModel.added || internalUpdate) {
                customAttributeModel.id?.let { id ->
                    val masterCustomAttribute =
                        customAttributeService.getMasterCustomAttribute(id)
                    val customAttribute = CustomAttribute()
                    customAttribute.masterCustomAttribute = masterCustomAttribute
                    customAttribute.value = customAttributeModel.value

                    outputCenter?.customAttributes?.add(customAttribute)
                }
            }
        }

        return outputCenter
    }

    /**
     * Any repository failure is rethrown as AtomException with code _7031 and the original
     * exception as cause.
     */
    override suspend fun getDataCenter(id: Int): DataCenter {
        return try {
            dataCenterRepo.getDataCenter(id)
        } catch (e: Exception) {
            throw AtomException(
                AtomErrorCodes._7031,
                Errors.getAtomErrorMessage(
                    AtomErrorCodes._7031
                ),
                e
            )
        }
    }

    /**
     * Saves the given list in one repository call; any failure becomes AtomException with code
     * _7032.
     */
    @Throws(AtomException::class)
    override suspend fun updateDataCenters(dataCenters: List<DataCenter>) {
        try {
            dataCenterRepo.updateDataCenter(dataCenters)
        } catch (e: Exception) {
            throw AtomException(
                AtomErrorCodes._7032,
                Errors.getAtomErrorMessage(
                    AtomErrorCodes._7032
                ),
                e
            )
        }
    }

    /**
     * Same as getDataCenter(id), but reads through the supplied Realm instance.
     */
    @Throws(AtomException::class)
    override suspend fun getDataCenter(id: Int, database: Realm): DataCenter {
        return try {
            dataCenterRepo.getDataCenter(id, database)
        } catch (e: Exception) {
            throw AtomException(
                AtomErrorCodes._7031,
                Errors.getAtomErrorMessage(
                    AtomErrorCodes._7031
                ),
                e
            )
        }
    }

    /**
     * Writes through the supplied Realm; failures map to code _7032 as in the default-database
     * overload.
     */
    @Throws(AtomException::class)
    override suspend fun updateDataCenters(dataCenters: List<DataCenter>, database: Realm) {
        try {
            dataCenterRepo.updateDataCenter(dataCenters, database)
        } catch (e: Exception) {
            throw AtomException(
                AtomErrorCodes._7032,
                Errors.getAtomErrorMessage(
                    AtomErrorCodes._7032
                ),
                e
            )
        }
    }

    /**
     * Models without an id are skipped. A center found in storage is appended only if its model is
     * deleted or updated: deletion sets active to false, and updated applies the attribute flags
     * to the stored attributes. A model whose lookup throws for any reason is treated as new.
     * Example: an update with one updated stored center and one unknown id appends two centers.
     * The whole list, including entries localData already held, is then saved. If
     * localData.dataCenters is null, nothing is appended or saved.
     */
    @Throws(AtomException::class)
    override suspend fun updateDataCenters(
        updateJson: LocalDataModel?,
        localData: LocalData
    ): LocalData {
        var outputData = localData

        updateJson?.dataCenters?.forEach { dataCenterModel ->
            val dc = ObjectMapper.dataCenterMapper.bpcToCore(
                dataCenterModel,
                CycleAvoidingMappingContext()
            )
            dataCenterModel.id?.let { id ->

                val existing = try {
                    // A failed lookup yields null, which sends the model down the new-center
                    // branch instead of aborting the whole merge.
                    getDataCenter(id)
                } catch (e: Exception) {
                    null
                }
                if (existing != null) {
                    // The mapped attributes are replaced with the stored ones, so the model's
                    // attribute flags are applied against what is already saved.
                    dc.customAttributes = existing.customAttributes
                    // Deletion is soft: the center stays but is marked inactive.
                    if (dataCenterModel.deleted) {
                        dc.active = false
                    }

                    // The returned center is ignored because updateCustomAttribute edits dc's own
                    // attribute list in place.
                    if (dataCenterModel.updated) {
                        updateCustomAttribute(dataCenterModel, dc)
                    }
                    // A stored center with neither flag set is not appended, so this merge does
                    // not rewrite it.
                    if (dataCenterModel.deleted || dataCenterModel.updated) {
                        outputData.dataCenters?.add(dc)
                    }
                } else {
                    // Rebuild the attributes from the model alone
                    dc.customAttributes?.clear()
                    // Each attribute model with an id becomes a new CustomAttribute linked to its
                    // master attribute; the added, updated and deleted flags are not consulted
                    // here.
                    dataCenterModel.customAttributes?.forEach { customAttributesModel ->
                        customAttributesModel.id?.let { id ->
                            val customAttribute = CustomAttribute().apply {
                                masterCustomAttribute =
                                    customAttributesService.getMasterCustomAttribute(
                                        id
                                    )
                                value = customAttributesModel.value
                            }
                            dc.customAttributes?.add(customAttribute)
                        }
                    }
                    outputData.dataCenters?.add(dc)
                }
            }
        }

        // The repository receives the full list, not only the entries appended during this call.
        outputData.dataCenters?.let {
            updateDataCenters(it)
        }

        return outputData
    }

    /**
     * Same merge as the overload above, but both the per-id lookup and the final write go through
     * the supplied Realm.
     */
    @Throws(AtomException::class)
    override suspend fun updateDataCenters(
        updateJson: LocalDataModel?,
        localData: LocalData,
        database: Realm
    ): LocalData {
        var outputData = localData

        updateJson?.dataCenters?.forEach { dataCenterModel ->
            val dc = ObjectMapper.dataCenterMapper.bpcToCore(
                dataCenterModel,
                CycleAvoidingMappingContext()
            )
            dataCenterModel.id?.let { id ->

                val existing = try {
                    getDataCenter(id, database)
                } catch (e: Exception) {
                    null
                }
                if (existing != null) {
                    dc.customAttributes = existing.customAttributes
                    if (dataCenterModel.deleted) {
                        dc.active = false
                    }

                    if (dataCenterModel.updated) {
                        updateCustomAttribute(dataCenterModel, dc)
                    }
                    if (dataCenterModel.deleted || dataCenterModel.updated) {
                        outputData.dataCenters?.add(dc)
                    }
                } else {
                    // Rebuild the attributes from the model alone
                    dc.customAttributes?.clear()
                    dataCenterModel.customAttributes?.forEach { customAttributesModel ->
                        customAttributesModel.id?.let { id ->
                            val customAttribute = CustomAttribute().apply {
                                masterCustomAttribute =
                                    customAttributesService.getMasterCustomAttribute(
                                        id
                                    )
                                value = customAttributesModel.value
                            }
                            dc.customAttributes?.add(customAttribute)
                        }
                    }
                    outputData.dataCenters?.add(dc)
                }
            }
        }

        outputData.dataCenters?.let {
            updateDataCenters(it, database)
        }

        return outputData
    }

    /**
     * Unlike the other methods, repository exceptions are not wrapped here and reach the caller
     * unchanged.
     */
    @Throws(RepoException::class)
    override suspend fun getDataCenters(): List<DataCenter> {
        return dataCenterRepo.getDataCenters()
    }
}
