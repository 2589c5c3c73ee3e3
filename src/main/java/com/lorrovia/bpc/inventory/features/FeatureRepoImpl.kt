/*
 * Reads and writes Feature records through BaseRepository, converting between core and persistence
 * models with the feature mapper. Every method takes an optional Realm. When it is null, the
 * helper overloads without a database are used; otherwise the given instance is passed through. A
 * single lookup matches by name, listing goes through findAll, and an update maps the whole list
 * and inserts it in one call.
 */
package com.lorrovia.bpc.inventory.features

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.bpc.repository.repoModels.QueryDataModel
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Feature
import com.garvefen.core.errors.Errors
import com.garvefen.core.helper.DbOperations
import com.garvefen.core.iRepo.IFeatureRepo
import io.realm.Realm

internal class FeatureRepoImpl : BaseRepository(), IFeatureRepo {
    /**
     * Both branches match by name through find and cast to the repository Feature type, so a
     * missing or differently typed result fails at the cast instead of returning null.
     */
    override suspend fun getFeature(name: String, database: Realm?): com.lorrovia.core.models.Feature =
        if (database == null) {
            ObjectMapper.featureMapper.fromRepo(
                find(QueryDataModel(columnName = Feature::name.name, dbOperation = DbOperations.EQUAL_TO, data = name, com.lorrovia.bpc.repository.repoModels.Feature::class.java)) as com.lorrovia.bpc.repository.repoModels.Feature,
                CycleAvoidingMappingContext(),
            )
        } else {
            ObjectMapper.featureMapper.fromRepo(
                find(QueryDataModel(columnName = Feature::name.name, dbOperation = DbOperations.EQUAL_TO, data = name, com.lorrovia.bpc.repository.repoModels.Feature::class.java), database) as com.lorrovia.bpc.repository.repoModels.Feature,
                CycleAvoidingMappingContext(),
            )
        }

    override suspend fun getFeatures(database: Realm?): MutableList<com.lorrovia.core.models.Feature> =
        if (database == null) {
            // No operation or value is given, so the query carries no name filter even though
            // columnName is filled in. Each row is mapped with its own context, and the results
            // are collected into a new mutable list.
            findAll(QueryDataModel(columnName = Feature::name.name, dbOperation = null, data = null, com.lorrovia.bpc.repository.repoModels.Feature::class.java)).map {
                ObjectMapper.featureMapper
                    .fromRepo(it, CycleAvoidingMappingContext())
            }.toMutableList()
        } else {
            findAll(
                QueryDataModel(columnName = Feature::name.name, dbOperation = null, data = null, com.lorrovia.bpc.repository.repoModels.Feature::class.java),
                database,
            ).map {
                ObjectMapper.featureMapper
                    .fromRepo(it, CycleAvoidingMappingContext())
            }.toMutableList()
        }

    /**
     * Unlike the Dns repository, a failure here does not close the passed Realm. Every exception
     * becomes the same RepoException code, without the original cause.
     */
    override suspend fun updateFeatures(features: MutableList<com.lorrovia.core.models.Feature>, database: Realm?) {
        try {
            if (database == null) {
                insertAll(features.map { ObjectMapper.featureMapper.coreToRepo(it, CycleAvoidingMappingContext()) }.toMutableList())
            } else {
                insertAll(features.map { ObjectMapper.featureMapper.coreToRepo(it, CycleAvoidingMappingContext()) }.toMutableList(), database)
            }
        } catch (ex: Exception) {
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }
}
