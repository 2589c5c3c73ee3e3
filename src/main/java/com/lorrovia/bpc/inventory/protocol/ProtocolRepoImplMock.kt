/*
 * Serves protocols from the inventoryData held by BaseMockRepository instead of a database. Reads
 * return entries from that list, and the save and update methods ignore their input.
 */
package com.lorrovia.bpc.inventory.protocol

import com.lorrovia.bpc.repository.BaseMockRepository
import com.lorrovia.core.models.Protocol
import com.garvefen.core.iRepo.IProtocolRepo
import io.realm.Realm

class ProtocolRepoImplMock : BaseMockRepository(), IProtocolRepo {
    /**
     * Ignores active and returns the first entry whose protocol string matches. It throws
     * NoSuchElementException when nothing matches, and NullPointerException when the list is null.
     */
    override suspend fun getProtocol(
        protocol: String,
        active: Boolean
    ): Protocol = inventoryData.protocols!!.first { it.protocol == protocol }

    /**
     * Returns the whole list without filtering on active, unlike the repository-backed version.
     */
    override suspend fun getProtocols(): List<Protocol> {
        return inventoryData.protocols!!
    }

    override suspend fun getProtocolsByGroup(groupId: String): List<Protocol> {
        TODO("not implemented")
    }

    override suspend fun getProtocolsByPackage(packageId: String): List<Protocol> {
        TODO("not implemented")
    }

    override suspend fun getProtocolsByPackageAndGroup(
        packageId: String,
        groupId: String
    ): List<Protocol> {
        TODO("not implemented")
    }

    /**
     * Nothing is stored, so a later getProtocol will not see the protocol passed here.
     */
    override suspend fun saveOrUpdateProtocol(protocol: Protocol) {
    }

    override fun updateProtocol(protocols: List<Protocol>) {
    }

    override fun updateProtocol(protocols: List<Protocol>, database: Realm) {
    }
}
