/*
 * Declares storage for Group records keyed by string id. It offers single reads, a full list that
 * may throw RepoException, and bulk updates with or without the caller's Realm.
 */
package com.garvefen.core.iRepo

import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Group
import io.realm.Realm

interface IGroupRepo {
    suspend fun getGroup(groupId: String): Group

    suspend fun getGroup(groupId: String, database: Realm): Group

    @Throws(RepoException::class)
    suspend fun getGroups() : List<Group>

    @Throws(RepoException::class)
    suspend fun updateGroups(groups: List<Group>, database: Realm)

    /**
     * Overload without a Realm; takes a read-only list.
     */
    @Throws(RepoException::class)
    suspend fun updateGroups(groups: List<Group>)
}
