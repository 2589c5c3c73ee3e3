/*
 * Declares storage for master and per-item custom attributes. It offers single reads by string id,
 * bulk updates of the master list with or without the caller's Realm, and a way to add one master
 * attribute.
 */
package com.garvefen.core.iRepo

import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.CustomAttribute
import com.lorrovia.core.models.MasterCustomAttribute
import io.realm.Realm

interface ICustomAttributesRepo {
    /**
     * The two single reads declare no RepoException, while every write does.
     */
    suspend fun getMasterCustomAttribute(id: String): MasterCustomAttribute
    suspend fun getCustomAttribute(id: String): CustomAttribute
    @Throws(RepoException::class)
    suspend fun updateMasterCustomAttribute(masterCustomAttribute: List<MasterCustomAttribute>, database: Realm)
    @Throws(RepoException::class)
    suspend fun updateMasterCustomAttribute(masterCustomAttribute: List<MasterCustomAttribute>)
    /**
     * Takes a single attribute.
     */
    @Throws(RepoException::class)
    suspend fun addMasterCustomAttribute(masterCustomAttribute: MasterCustomAttribute)
}
