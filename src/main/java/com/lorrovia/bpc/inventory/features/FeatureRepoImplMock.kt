/*
 * Answers Feature queries from in-memory inventoryData, ignoring the database argument, and
 * discards updates.
 */
package com.lorrovia.bpc.inventory.features

import com.lorrovia.bpc.repository.BaseMockRepository
import com.garvefen.core.iRepo.IFeatureRepo
import io.realm.Realm

internal class FeatureRepoImplMock : BaseMockRepository(), IFeatureRepo {
    override suspend fun getFeature(
        name: String,
        database: Realm?,
    ): com.lorrovia.core.models.Feature {
        // Throws if the features list is null or no entry has the given name.
        return inventoryData.features!!.first { it.name == name }
    }

    /**
     * The database argument is unused; this throws only when the features list is null.
     */
    override suspend fun getFeatures(database: Realm?): MutableList<com.lorrovia.core.models.Feature> = inventoryData.features!!

    override suspend fun updateFeatures(features: MutableList<com.lorrovia.core.models.Feature>, database: Realm?) {
    }
}
