/*
 * Declares reads of Purpose records: all of them, one by Int id, or filtered by group, package,
 * protocol or a pair of these. It also declares writes that fold a LocalDataModel into LocalData
 * or store a list, and the removal of a protocol. Reads declare this module's AtomBPCException
 * rather than AtomException, while writes declare RepoException.
 */
package com.garvefen.core.iService

import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.LocalData
import com.lorrovia.core.models.Purpose
import com.garvefen.core.exceptions.AtomBPCException
import com.garvefen.core.models.LocalDataModel
import io.realm.Realm

interface IPurposeService {
    @Throws(AtomBPCException::class)
    suspend fun getPurposes(): List<Purpose>
    /**
     * The overload without a Realm declares no exception.
     */
    suspend fun getPurpose(id: Int): Purpose
    @Throws(AtomBPCException::class)
    suspend fun getPurpose(id: Int, database: Realm): Purpose
    /**
     * The reads return a list, empty when nothing matches.
     */
    @Throws(AtomBPCException::class)
    suspend fun getPurposesByGroup(groupId: String): List<Purpose>
    @Throws(AtomBPCException::class)
    suspend fun getPurposesByPackage(packageId: String): List<Purpose>
    @Throws(AtomBPCException::class)
    suspend fun getPurposesByPackageAndGroup(packageId: String, groupId: String): List<Purpose>

    @Throws(AtomBPCException::class)
    suspend fun getPurposesByPackageAndProtocol(packageId: String, protocol: String): List<Purpose>
    /**
     * Named in the singular, though it returns a list.
     */
    @Throws(AtomBPCException::class)
    suspend fun getPurposeByProtocol(protocol: String): List<Purpose>
    @Throws(RepoException::class)
    suspend fun updatePurposes(updatedJson: LocalDataModel?, localData: LocalData, database: Realm): LocalData

    @Throws(RepoException::class)
    suspend fun updatePurposes(updatedJson: LocalDataModel?, localData: LocalData): LocalData
    @Throws(RepoException::class)
    suspend fun updatePurposes(purposes: List<Purpose>, database: Realm)
    @Throws(RepoException::class)
    suspend fun updatePurposes(purposes: List<Purpose>)
    /**
     * Suspending, unlike the protocol deletes in the city and country services.
     */
    suspend fun deleteProtocol(protocol: String)
}
