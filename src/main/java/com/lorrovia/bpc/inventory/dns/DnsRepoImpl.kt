/*
 * Reads and writes Dns records through the shared BaseRepository helpers, converting between core
 * models and persistence models with the dns mapper. A lookup matches a record by id, and a write
 * maps every item before one insertAll call. Any failure during a write becomes a RepoException.
 */
package com.lorrovia.bpc.inventory.dns

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.bpc.repository.repoModels.QueryDataModel
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Dns
import com.garvefen.core.errors.Errors
import com.garvefen.core.helper.DbOperations
import com.garvefen.core.iRepo.IDnsRepo
import io.realm.Realm

internal class DnsRepoImpl : BaseRepository(), IDnsRepo {
    /**
     * The find result is cast to the repository Dns type before mapping, so a missing or
     * differently typed result fails at the cast instead of yielding null. Each call builds its
     * own CycleAvoidingMappingContext.
     */
    override suspend fun getDns(id: Int) = ObjectMapper.dnsMapper.fromRepo(
        find(QueryDataModel(columnName = Dns::id.name, dbOperation = DbOperations.EQUAL_TO, data = id, com.lorrovia.bpc.repository.repoModels.Dns::class.java)) as com.lorrovia.bpc.repository.repoModels.Dns,
        CycleAvoidingMappingContext(),
    )

    override suspend fun updateDns(dnsList: List<com.lorrovia.core.models.Dns>) {
        try {
            insertAll(dnsList.map { ObjectMapper.dnsMapper.coreToRepo(it, CycleAvoidingMappingContext()) }.toMutableList())
        } catch (ex: Exception) {
            // Any exception from mapping or inserting is replaced by the same error code, and the
            // original exception is not attached.
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }

    override suspend fun updateDns(dnsList: List<com.lorrovia.core.models.Dns>, database: Realm) {
        try {
            insertAll(dnsList.map { ObjectMapper.dnsMapper.coreToRepo(it, CycleAvoidingMappingContext()) }.toMutableList(), database)
        } catch (ex: Exception) {
            // The caller's Realm is closed before rethrowing, so the caller must not keep using it
            // after a failure; the overload without a database has no such step.
            BaseRepository.closeDatabase(database)
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }
}
