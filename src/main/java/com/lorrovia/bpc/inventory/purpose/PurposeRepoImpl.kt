/*
 * Reads and writes Purpose records through BaseRepository's query helpers and converts each one
 * between the RRPurpose repo model and the core Purpose with ObjectMapper.purposeMapper. Each
 * lookup builds a QueryDataModel from a column path, EQUAL_TO and the target class, then maps
 * every result row. Group and package lookups go through the injected group and package
 * repositories, and the combined lookups intersect two single-filter lists. The overloads that
 * take a Realm pass that instance on to find or insertAll.
 */
package com.lorrovia.bpc.inventory.purpose

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.bpc.repository.repoModels.PurposeProtocolDns
import com.lorrovia.bpc.repository.repoModels.QueryDataModel
import com.lorrovia.bpc.repository.repoModels.Purpose as RRPurpose
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Purpose
import com.garvefen.core.errors.Errors
import com.garvefen.core.helper.DbOperations.EQUAL_TO
import com.garvefen.core.iRepo.IGroupRepo
import com.garvefen.core.iRepo.IPackagesRepo
import com.garvefen.core.iRepo.IPurposeRepo
import com.garvefen.core.iRepo.IUserRepo
import io.realm.Realm
import org.koin.core.component.inject

internal class PurposeRepoImpl : BaseRepository(), IPurposeRepo {

    /**
     * Removes every PurposeProtocolDns row whose nested "protocol.protocol" value equals the given
     * string.
     */
    override fun deleteProtocol(protocol: String) {
        deleteAll(
            QueryDataModel(
                columnName = "protocol.protocol",
                dbOperation = EQUAL_TO,
                data = protocol,
                clazz = PurposeProtocolDns::class.java
            )
        )
    }

    /**
     * Koin's inject is lazy, so each repository is resolved on first use rather than when this
     * class is built.
     */
    private val packagesRepo by inject<IPackagesRepo>()
    private val userRepo by inject<IUserRepo>()
    private val groupRepo by inject<IGroupRepo>()


    override suspend fun getPurpose(purposeId: Int): Purpose {
        val repoPurpose =
            find(
                QueryDataModel(
                    columnName = "id",
                    data = purposeId,
                    dbOperation = EQUAL_TO,
                    clazz = RRPurpose::class.java
                )
            ) as RRPurpose

        // A new CycleAvoidingMappingContext is made for each mapping call, so no context state
        // carries over between calls.
        return ObjectMapper.purposeMapper.fromRepo(repoPurpose, CycleAvoidingMappingContext())
    }

    override suspend fun getPurposes(): List<Purpose> {
        // Null column and data put no filter on the query, and the result is cast to an Iterable
        // of repo purposes.
        val result =
            findAll(
                QueryDataModel(
                    columnName = null,
                    data = null,
                    clazz = RRPurpose::class.java
                )
            ) as Iterable<RRPurpose>

        return result.map {
            ObjectMapper.purposeMapper.fromRepo(it, CycleAvoidingMappingContext())
        }.toList()
    }

    override suspend fun getPurposesByGroup(groupId: String): List<Purpose> =
        groupRepo.getGroup(groupId).purpose.orEmpty().toList()

    override suspend fun getPurposesByPackage(packageId: String): List<Purpose> =
        packagesRepo.getPackage(packageId).purpose.orEmpty().toList()

    override suspend fun getPurposesByPackageAndGroup(
        packageId: String,
        groupId: String
    ): List<Purpose> {

        val packagePurposes = getPurposesByPackage(packageId)
        val groupPurposes = getPurposesByGroup(groupId)

        // intersect keeps group order, drops duplicates and matches by Purpose equality; for
        // example group [A, B, C] and package [B, C, D] give [B, C].
        return groupPurposes.intersect(packagePurposes).toList()

    }

    override suspend fun getPurposesByPackageAndProtocol(
        packageId: String,
        protocol: String
    ): List<Purpose> {
        val purposesForProtocol = getPurposesByProtocol(protocol = protocol)
        val purposesForPackage = getPurposesByPackage(packageId = packageId)
        // This follows the same rule as the group variant, with protocol order kept.
        return purposesForProtocol.intersect(purposesForPackage).toList()
    }

    override suspend fun getPurposesByProtocol(protocol: String): List<Purpose> {

        val result =
            findAll(
                QueryDataModel(
                    columnName = "protocols.protocol",
                    data = protocol,
                    dbOperation = EQUAL_TO,
                    clazz = RRPurpose::class.java
                )
            ) as Iterable<RRPurpose>

        return result.map {
            ObjectMapper.purposeMapper.fromRepo(it, CycleAvoidingMappingContext())
        }.toList()

    }

    override fun updatePurposes(purposes: List<Purpose>) {
        // Any failure while mapping or inserting becomes RepoException 3001, and the original
        // exception is not attached.
        try {
            purposes.map {
                ObjectMapper.purposeMapper.coreToRepo(it, CycleAvoidingMappingContext())
            }.toList().let { insertAll(it) }
        } catch (e: Exception) {
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }

    override suspend fun getPurpose(purposeId: Int, database: Realm): Purpose {
        val repoPurpose =
            find(
                QueryDataModel(
                    columnName = "id",
                    data = purposeId,
                    dbOperation = EQUAL_TO,
                    clazz = RRPurpose::class.java
                ),
                database = database
            ) as RRPurpose

        return ObjectMapper.purposeMapper.fromRepo(repoPurpose, CycleAvoidingMappingContext())
    }

    override fun updatePurposes(purposes: List<Purpose>, database: Realm) {
        try {
            purposes.map {
                ObjectMapper.purposeMapper.coreToRepo(it, CycleAvoidingMappingContext())
            }.toList().let { insertAll(it, database) }
        } catch (e: Exception) {
            // The caller's Realm is passed to closeDatabase before the error is raised.
            closeDatabase(database)
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }
}
