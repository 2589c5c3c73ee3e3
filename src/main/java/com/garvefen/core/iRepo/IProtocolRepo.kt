/*
 * Declares storage for Protocol records. It offers a single lookup by name, lists filtered by
 * group, package or both, bulk updates, and a save-or-update call for one protocol.
 */
package com.garvefen.core.iRepo

import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Protocol
import io.realm.Realm

interface IProtocolRepo {
    /**
     * active defaults to true, so a call that passes only the name sends active = true.
     */
    suspend fun getProtocol(protocol: String, active: Boolean = true): Protocol

    @Throws(RepoException::class)
    suspend fun getProtocols(): List<Protocol>

    /**
     * The filtered queries return a list, empty when nothing matches.
     */
    suspend fun getProtocolsByGroup(groupId: String): List<Protocol>

    suspend fun getProtocolsByPackage(packageId: String): List<Protocol>

    suspend fun getProtocolsByPackageAndGroup(packageId: String, groupId: String): List<Protocol>

    @Throws(RepoException::class)
    fun updateProtocol(protocols: List<Protocol>)

    @Throws(RepoException::class)
    fun updateProtocol(protocols: List<Protocol>, realm: Realm)
    @Throws(RepoException::class)
    suspend fun saveOrUpdateProtocol(protocol: Protocol)
}
