/*
 * Reads and writes protocol records through BaseRepository's find, findAll, insert and insertAll.
 * It uses ObjectMapper.protocolMapper to convert between the repository model and the core
 * Protocol, with a new CycleAvoidingMappingContext for each object. Lookups by group or package
 * take the protocols embedded in the Group or package returned by the injected repositories. The
 * write methods replace any failure with a RepoException carrying code _3001.
 */
package com.lorrovia.bpc.inventory.protocol

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.bpc.repository.repoModels.QueryDataModel
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Group
import com.lorrovia.core.models.Protocol
import com.garvefen.core.errors.Errors
import com.garvefen.core.helper.DbOperations
import com.garvefen.core.iRepo.IGroupRepo
import com.garvefen.core.iRepo.IPackagesRepo
import com.garvefen.core.iRepo.IProtocolRepo
import io.realm.Realm
import org.koin.core.component.inject
import com.lorrovia.bpc.repository.repoModels.Protocol as RProtocol

internal class ProtocolRepoImpl : BaseRepository(), IProtocolRepo {

    /**
     * Koin resolves these injected repositories only when getGroupRepo or getPackagesRepo first
     * reads them, not when this repository is built.
     */
    private val packagesRepoLazy: Lazy<IPackagesRepo> = inject()
    private val groupRepoLazy: Lazy<IGroupRepo> = inject()

    private fun getGroupRepo(): IGroupRepo = groupRepoLazy.value
    private fun getPackagesRepo(): IPackagesRepo = packagesRepoLazy.value

    override suspend fun getProtocol(protocol: String, active: Boolean): Protocol {
        // Builds an equality query on the "protocol" field. The caller's active flag is set on the
        // query model before find runs, and the result is cast to the repository Protocol type
        // before mapping.
        val model = QueryDataModel(
            "protocol",
            DbOperations.EQUAL_TO,
            protocol,
            RProtocol::class.java
        )
        model.active = active
        return ObjectMapper.protocolMapper.fromRepo(
            find(model) as RProtocol,
            CycleAvoidingMappingContext()
        )
    }

    /**
     * Only records whose "active" field equals true are returned, each mapped with its own mapping
     * context.
     */
    @Throws(RepoException::class)
    override suspend fun getProtocols(): List<Protocol> = findAll(
        QueryDataModel(
            "active",
            DbOperations.EQUAL_TO,
            true,
            RProtocol::class.java
        )
    ).map { ObjectMapper.protocolMapper.fromRepo(it, CycleAvoidingMappingContext()) }.toList()

    override suspend fun getProtocolsByGroup(groupId: String): List<Protocol> {
        val group: Group = getGroupRepo().getGroup(groupId)
        // A null protocol list gives an empty result. toSet removes duplicates by Protocol
        // equality and keeps first-occurrence order, so [A, B, A] becomes [A, B].
        return group.protocols.orEmpty().toSet().toList()
    }

    override suspend fun getProtocolsByPackage(packageId: String): List<Protocol> {
        // Same as the group lookup: a null list gives an empty result, and duplicates are dropped
        // in first-seen order.
        val aPackage = getPackagesRepo().getPackage(packageId)
        return aPackage.protocols.orEmpty().toSet().toList()
    }

    override suspend fun getProtocolsByPackageAndGroup(
        packageId: String,
        groupId: String
    ): List<Protocol> {
        val protocolsByGroup = getProtocolsByGroup(groupId)
        val protocolsByPackage = getProtocolsByPackage(packageId)
        // intersect keeps the group list's order: group [A, B, C] and package [C, A] give [A, C].
        return protocolsByGroup.intersect(protocolsByPackage).toList()
    }

    @Throws(RepoException::class)
    override suspend fun saveOrUpdateProtocol(protocol: Protocol) {
        try {
            insert(
                ObjectMapper.protocolMapper.coreToRepo(
                    protocol,
                    CycleAvoidingMappingContext()
                )
            )
        } catch (e: Exception) {
            // The original exception is not passed to RepoException, so mapping and insert errors
            // both surface only as _3001.
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }

    @Throws(RepoException::class)
    override fun updateProtocol(protocols: List<Protocol>) {
        try {
            insertAll(
                protocols.map { coreModel ->
                    ObjectMapper.protocolMapper.coreToRepo(
                        coreModel,
                        CycleAvoidingMappingContext()
                    )
                }.toList()
            )
        } catch (e: Exception) {
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }

    /**
     * On failure the caller's Realm is closed before the exception is thrown, so the caller must
     * not use it after catching RepoException.
     */
    @Throws(RepoException::class)
    override fun updateProtocol(protocols: List<Protocol>, database: Realm) {
        try {
            insertAll(
                protocols.map { coreModel ->
                    ObjectMapper.protocolMapper.coreToRepo(
                        coreModel,
                        CycleAvoidingMappingContext()
                    )
                }.toList(),
                database
            )
        } catch (e: Exception) {
            // force close the database connection before rethrowing
            closeDatabase(database)
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }
}
