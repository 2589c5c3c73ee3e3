/*
 * Turns a LocalDataModel's custom attributes into core MasterCustomAttribute objects, stores them
 * on the given LocalData and saves them through the injected repo. Each incoming attribute marked
 * deleted is kept but set inactive. The lookup methods pass straight through to the repo. Each
 * overload that takes a Realm matches the one without it, except that it hands the caller's Realm
 * on to the repo.
 */
package com.lorrovia.bpc.inventory.customAttributes

import com.lorrovia.bpc.BaseService
import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.core.models.CustomAttribute
import com.lorrovia.core.models.LocalData
import com.lorrovia.core.models.MasterCustomAttribute
import com.garvefen.core.iRepo.ICustomAttributesRepo
import com.garvefen.core.iService.ICustomAttributesService
import com.garvefen.core.models.LocalDataModel
import io.realm.Realm
import org.koin.core.component.inject

class CustomAttributesServiceImpl : BaseService(), ICustomAttributesService {

    /**
     * Resolved lazily by Koin on first access, and every read and write in this class goes through
     * it.
     */
    private val repo by inject<ICustomAttributesRepo>()

    /**
     * When updatedJson or its attribute list is null, the result is an empty list. That empty list
     * still replaces whatever localData held and is still passed to the repo.
     */
    override suspend fun updateMasterCustomAttribute(updatedJson: LocalDataModel?, localData : LocalData): LocalData {
        val customAttributes = arrayListOf<MasterCustomAttribute>()
        updatedJson?.customAttributes?.toMutableList()?.forEach {
            customAttributes.add(
                ObjectMapper.masterCustomAttributeMapper
                    .bpcToCore(it, CycleAvoidingMappingContext())
                    .apply {
                        // A deleted attribute is flagged rather than dropped, so 3 incoming
                        // attributes with 1 deleted give 3 stored attributes, 1 of them inactive.
                        if (it.deleted) {
                            active = false
                        }
                    }
            )
        }

        // Assigned before saving, so the returned LocalData and the repo receive the same
        // attributes.
        localData.customAttributes = customAttributes

        localData.apply {
            // Builds a new ArrayList from the attributes and hands it to the list overload below,
            // which forwards it to the repo.
            this.customAttributes?.toMutableList()?.let {
                updateMasterCustomAttribute(
                    ArrayList(it)
                )
            }
        }

        return localData
    }

    /**
     * Runs the same conversion and save as the overload above, but writes through the caller's
     * Realm.
     */
    override suspend fun updateMasterCustomAttribute(
        updatedJson: LocalDataModel?,
        localData: LocalData, database: Realm
    ): LocalData {
        val customAttributes = arrayListOf<MasterCustomAttribute>()
        updatedJson?.customAttributes?.toMutableList()?.forEach {
            customAttributes.add(
                ObjectMapper.masterCustomAttributeMapper
                    .bpcToCore(it, CycleAvoidingMappingContext())
                    .apply {
                        if (it.deleted) {
                            active = false
                        }
                    }
            )
        }

        localData.customAttributes = customAttributes

        localData.apply {
            this.customAttributes?.toMutableList()?.let {
                updateMasterCustomAttribute(
                    ArrayList(it),
                    database
                )
            }
        }

        return localData
    }

    override suspend fun updateMasterCustomAttribute(masterCustomAttribute: List<MasterCustomAttribute>) {
        repo.updateMasterCustomAttribute(masterCustomAttribute)
    }

    override suspend fun updateMasterCustomAttribute(masterCustomAttribute: List<MasterCustomAttribute>, database: Realm) {
        repo.updateMasterCustomAttribute(masterCustomAttribute, database)
    }

    override suspend fun addMasterCustomAttribute(masterCustomAttribute: MasterCustomAttribute) {
        repo.addMasterCustomAttribute(masterCustomAttribute)
    }

    override suspend fun getCustomAttribute(id: String): CustomAttribute {
        return repo.getCustomAttribute(id)
    }

    override suspend fun getMasterCustomAttribute(id: String): MasterCustomAttribute {
        return repo.getMasterCustomAttribute(id)
    }
}
