/*
 * Merges Feature changes from an update payload into LocalData and saves the merged list through
 * an injected IFeatureRepo. Every method accepts an optional Realm and passes it on unchanged.
 * Lookups and listing forward straight to the repository.
 */
package com.lorrovia.bpc.inventory.features

import com.lorrovia.bpc.BaseService
import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.core.models.LocalData
import com.garvefen.core.iRepo.IFeatureRepo
import com.garvefen.core.iService.IFeatureService
import com.garvefen.core.models.LocalDataModel
import io.realm.Realm
import org.koin.core.component.inject

/**
 * The type Feature service.
 */
internal class FeatureServiceImpl : BaseService(), IFeatureService {
    /**
     * Koin resolves this lazily, so an IFeatureRepo binding must exist before the first call.
     */
    private val repo: IFeatureRepo by inject()

    override suspend fun updateFeatures(updateJson: LocalDataModel?, localData: LocalData, database: Realm?): LocalData {
        // Each payload entry is mapped, set inactive when flagged deleted, and appended. With a
        // null localData.features, the entries are dropped and no save happens.
        updateJson?.features?.toMutableList()?.forEach {
            val feature = ObjectMapper.featureMapper.bpcToCore(it, CycleAvoidingMappingContext())
            if (it.deleted) feature.active = false
            localData.features?.add(feature)
        }
        // toMutableList hands the repository a new list holding every local feature, not only the
        // newly merged ones.
        localData.features?.let { updateFeatures(it.toMutableList(), database) }
        return localData
    }

    override suspend fun updateFeatures(features: MutableList<com.lorrovia.core.models.Feature>, database: Realm?) {
        repo.updateFeatures(features, database)
    }

    override suspend fun getFeature(name: String, database: Realm?): com.lorrovia.core.models.Feature = repo.getFeature(name, database)

    override suspend fun getFeatures(database: Realm?): MutableList<com.lorrovia.core.models.Feature> {
        return repo.getFeatures(database)
    }
}
