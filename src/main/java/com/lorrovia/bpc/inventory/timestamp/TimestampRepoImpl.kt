/*
 * Persists one local-data timestamp record through BaseRepository queries and inserts, converting
 * between core and repo Timestamp models with ObjectMapper. Saving first loads the stored record
 * and overwrites its value; if loading or inserting throws, a new record holding only the
 * timestamp is inserted, and a failure there surfaces as a RepoException.
 */
package com.lorrovia.bpc.inventory.timestamp

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.bpc.repository.repoModels.QueryDataModel
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Timestamp
import com.garvefen.core.errors.Errors
import com.garvefen.core.helper.DbOperations
import com.garvefen.core.iRepo.ITimestampRepo
import com.lorrovia.bpc.repository.repoModels.Timestamp as RepoTimestamp

internal class TimestampRepoImpl : BaseRepository(), ITimestampRepo {

    override suspend fun getTimestampObject(): Timestamp {
        QueryDataModel(
            "localDataTimestamp",
            DbOperations.EQUAL_TO,
            null,
            RepoTimestamp::class.java,
        ).also { query ->
            query.active = false
            // The result of find is cast to non-null RepoTimestamp, so a null or differently typed
            // result throws here, which saveLocalDataTimestamp relies on to switch to a fresh
            // insert.
            return ObjectMapper.timestampMapper
                .fromRepo(find(query) as RepoTimestamp, CycleAvoidingMappingContext())
        }
    }

    override suspend fun saveLocalDataTimestamp(timestamp: Int) {
        try {
            // Any exception from this block, including from the insert itself, leads to the
            // fallback below rather than to the caller.
            getTimestampObject().also { response ->
                response.localDataTimestamp = timestamp
                insert(ObjectMapper.timestampMapper.coreToRepo(response, CycleAvoidingMappingContext()))
            }
        } catch (exception: Exception) {
            // Loading or updating the stored record failed: insert a fresh one instead.
            Timestamp().also {
                it.localDataTimestamp = timestamp
            }.also { timeStamp ->
                try {
                    insert(
                        ObjectMapper.timestampMapper.coreToRepo(timeStamp, CycleAvoidingMappingContext()),
                    )
                } catch (exception: Exception) {
                    // The underlying exception is dropped; callers see only error code _3001.
                    throw RepoException(Errors.RepoErrorCodes._3001)
                }
            }
        }
    }
}
