/*
 * Declares reads of Group records, either all of them or one by string id. It also declares writes
 * that fold a LocalDataModel into LocalData or store a group list. Lookups and writes both have
 * overloads that take a caller's Realm.
 */
package com.garvefen.core.iService

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Group
import com.lorrovia.core.models.LocalData
import com.garvefen.core.models.LocalDataModel
import io.realm.Realm

interface IGroupService {
    @Throws(AtomException::class)
    suspend fun getGroups(): List<Group>
    @Throws(AtomException::class)
    suspend fun getGroup(groupId: String): Group
    @Throws(AtomException::class)
    suspend fun getGroup(groupId: String, database: Realm): Group
    /**
     * These merge updates can throw both exception types, while the list stores declare only
     * RepoException.
     */
    @Throws(AtomException::class, RepoException::class)
    suspend fun updateGroups(updatedJson: LocalDataModel?, localData: LocalData, database: Realm): LocalData
    @Throws(AtomException::class, RepoException::class)
    suspend fun updateGroups(updatedJson: LocalDataModel?, localData: LocalData): LocalData
    @Throws(RepoException::class)
    suspend fun updateGroups(groups: List<Group>,database: Realm)
    @Throws(RepoException::class)
    suspend fun updateGroups(groups: List<Group>)
}
