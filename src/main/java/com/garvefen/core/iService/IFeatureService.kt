/*
 * Declares reads and writes of Feature records in which the Realm parameter is optional. One
 * method therefore serves both callers that have a database instance and callers that do not. The
 * LocalDataModel update returns a LocalData.
 */
package com.garvefen.core.iService

import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Feature
import com.lorrovia.core.models.LocalData
import com.garvefen.core.models.LocalDataModel
import io.realm.Realm

interface IFeatureService {
    /**
     * database defaults to null, so callers may omit the Realm.
     */
    @Throws(RepoException::class)
    suspend fun getFeatures(database: Realm? = null): MutableList<Feature>
    suspend fun getFeature(name: String, database: Realm? = null): Feature
    @Throws(RepoException::class)
    suspend fun updateFeatures(updateJson: LocalDataModel?, localData: LocalData, database: Realm? = null): LocalData

    @Throws(RepoException::class)
    suspend fun updateFeatures(features: MutableList<Feature>, database: Realm? = null)
}
