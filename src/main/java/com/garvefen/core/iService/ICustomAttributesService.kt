/*
 * Declares reads of a MasterCustomAttribute or a CustomAttribute by string id. It also declares
 * writes that fold a LocalDataModel into LocalData, store a list of master attributes, or add a
 * single one. Each write overload comes in forms with and without a caller's Realm.
 */
package com.garvefen.core.iService

import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.CustomAttribute
import com.lorrovia.core.models.LocalData
import com.lorrovia.core.models.MasterCustomAttribute
import com.garvefen.core.models.LocalDataModel
import io.realm.Realm

interface ICustomAttributesService {
    /**
     * Both getters return non-null or throw.
     */
    suspend fun getMasterCustomAttribute(id: String): MasterCustomAttribute
    @Throws(RepoException::class)
    suspend fun updateMasterCustomAttribute(updatedJson: LocalDataModel?, localData: LocalData, database: Realm): LocalData

    @Throws(RepoException::class)
    suspend fun updateMasterCustomAttribute(updatedJson: LocalDataModel?, localData: LocalData): LocalData
    @Throws(RepoException::class)
    suspend fun updateMasterCustomAttribute(
        masterCustomAttribute: List<MasterCustomAttribute>, database: Realm)

    @Throws(RepoException::class)
    suspend fun updateMasterCustomAttribute(masterCustomAttribute: List<MasterCustomAttribute>)
    /**
     * Adds one master attribute rather than storing a whole list.
     */
    @Throws(RepoException::class)
    suspend fun addMasterCustomAttribute(masterCustomAttribute: MasterCustomAttribute)
    /**
     * Declares no exception, unlike the update methods.
     */
    suspend fun getCustomAttribute(id: String): CustomAttribute
}
