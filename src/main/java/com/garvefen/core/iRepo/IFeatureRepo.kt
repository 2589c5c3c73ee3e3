/*
 * Declares storage for Feature records in which every call takes a nullable Realm. Callers may
 * therefore pass an instance they already hold or pass none.
 */
package com.garvefen.core.iRepo

import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Feature
import io.realm.Realm

interface IFeatureRepo {
        suspend fun getFeature(name: String, database: Realm?): Feature
        @Throws(RepoException::class)
        suspend fun getFeatures(database: Realm?): MutableList<Feature>

        @Throws(RepoException::class)
        suspend fun updateFeatures(features: MutableList<Feature>, database: Realm?)
}
