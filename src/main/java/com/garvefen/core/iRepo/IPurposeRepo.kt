/*
 * Declares storage for Purpose records. It offers reads by integer id, a full list, filters by
 * package, group or protocol, bulk updates, and a protocol delete.
 */
package com.garvefen.core.iRepo

import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Purpose
import io.realm.Realm

interface IPurposeRepo {
    /**
     * One overload of each single lookup takes the caller's Realm instance.
     */
    suspend fun getPurpose(purposeId: Int): Purpose

    suspend fun getPurpose(purposeId: Int, database: Realm): Purpose

    @Throws(RepoException::class)
    suspend fun getPurposes(): List<Purpose>

    /**
     * The package and group filters declare no RepoException, while the protocol filters below do.
     */
    suspend fun getPurposesByPackage(packageId: String): List<Purpose>

    suspend fun getPurposesByGroup(groupId: String): List<Purpose>

    suspend fun getPurposesByPackageAndGroup(packageId: String, groupId: String): List<Purpose>

    @Throws(RepoException::class)
    suspend fun getPurposesByProtocol(protocol: String):List<Purpose>

    @Throws(RepoException::class)
    suspend fun getPurposesByPackageAndProtocol(packageId: String, protocol: String): List<Purpose>
    @Throws(RepoException::class)
    fun updatePurposes(purposes: List<Purpose>)

    @Throws(RepoException::class)
    fun updatePurposes(purposes: List<Purpose>, transaction: Realm)

    fun deleteProtocol(protocol: String)
}
