/*
 * Declares reads of Protocol records: all of them, one by name, or filtered by package, group or
 * both. It also declares writes that fold a LocalDataModel into LocalData or store a list, plus a
 * single save-or-update. updateProtocolSwitch takes a ProtocolModel from update data and an
 * existing Protocol, and returns a Protocol.
 */
package com.garvefen.core.iService

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.LocalData
import com.lorrovia.core.models.Protocol
import com.garvefen.core.models.LocalDataModel
import com.garvefen.core.models.ProtocolModel
import io.realm.Realm

interface IProtocolService {
    @Throws(AtomException::class)
    suspend fun getProtocols(): List<Protocol>
    /**
     * active defaults to true when it is omitted.
     */
    suspend fun getProtocol(protocol: String, active : Boolean = true) : Protocol
    /**
     * Because active has a default but comes before database, a Kotlin caller who wants that
     * default must name the database argument, as in getProtocol(name, database = realm).
     */
    @Throws(AtomException::class)
    suspend fun getProtocol(protocol: String, active: Boolean = true, database: Realm): Protocol
    @Throws(AtomException::class)
    suspend fun getProtocolsByPackage(packageId: String): List<Protocol>
    @Throws(AtomException::class)
    suspend fun getProtocolsByGroup(groupId: String): List<Protocol>
    @Throws(AtomException::class)
    suspend fun getProtocolsByPackageAndGroup(
        packageId: String,
        groupId: String
    ): List<Protocol>

    @Throws(RepoException::class)
    suspend fun updateProtocol(updatedJson: LocalDataModel?, localData: LocalData, database: Realm): LocalData
    @Throws(RepoException::class)
    suspend fun updateProtocol(updatedJson: LocalDataModel?, localData: LocalData): LocalData
    @Throws(RepoException::class)
    suspend fun updateProtocol(protocols: List<Protocol>, database: Realm)
    @Throws(RepoException::class)
    suspend fun updateProtocol(protocols: List<Protocol>)
    @Throws(RepoException::class)
    suspend fun saveOrUpdateProtocol(protocol: Protocol)
    suspend fun updateProtocolSwitch(protocolModelFromUpdateJson: ProtocolModel, protocol: Protocol): Protocol

}
