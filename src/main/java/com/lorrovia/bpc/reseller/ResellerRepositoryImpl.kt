/*
 * Loads the stored reseller record through the base repository's find and maps it to the core
 * Reseller model.
 */
package com.lorrovia.bpc.reseller

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.bpc.repository.repoModels.QueryDataModel
import com.lorrovia.core.models.Reseller
import com.garvefen.core.iRepo.IResellerRepo

class ResellerRepositoryImpl : BaseRepository(), IResellerRepo {
    override suspend fun getResellerUId(): Reseller? {
        // The fully qualified name selects the Realm Reseller class, not the imported core
        // Reseller of the same name.
        val query = QueryDataModel("resellerUid", null, null, com.lorrovia.bpc.repository.repoModels.Reseller::class.java)
        // The cast is nullable, so a missing record reaches the mapper as null.
        val client = find( query ) as com.lorrovia.bpc.repository.repoModels.Reseller?
        return ObjectMapper.resellerMapper.fromRepo(client, CycleAvoidingMappingContext())
    }
}
