/*
 * Reads and writes data centers in the local database, converting between repo models and core
 * models with ObjectMapper's dataCenterMapper. Each query is a QueryDataModel on the repo
 * DataCenter id column, run through the inherited find and findAll. Each write maps every core
 * item first, then stores them all with a single insertAll call, and any failure becomes
 * RepoException code _3001. The Realm overloads use the caller's instance, and on a failed write
 * they close it before throwing.
 */
package com.lorrovia.bpc.inventory.datacenters

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.bpc.repository.repoModels.QueryDataModel
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.DataCenter
import com.garvefen.core.errors.Errors
import com.garvefen.core.helper.DbOperations
import com.garvefen.core.iRepo.IDataCenterRepo
import io.realm.Realm

/**
 * @Overview Repository for Data Center
 */

class DataCenterRepoImpl : BaseRepository(), IDataCenterRepo {
    /**
     * Matches id with EQUAL_TO. The result is cast to a nullable repo DataCenter, so a miss
     * reaches fromRepo as null.
     */
    override suspend fun getDataCenter(id: Int): DataCenter {
        val dataCenter = find(
            QueryDataModel(
                columnName = com.lorrovia.bpc.repository.repoModels.DataCenter::id.name,
                data = id, dbOperation = DbOperations.EQUAL_TO,
                clazz = com.lorrovia.bpc.repository.repoModels.DataCenter::class.java
            )
        )

        return ObjectMapper.dataCenterMapper
            .fromRepo((dataCenter as com.lorrovia.bpc.repository.repoModels.DataCenter?),CycleAvoidingMappingContext())
    }

    /**
     * Each row findAll returns is cast to the repo DataCenter without a null check and then
     * mapped. The output keeps findAll's order.
     */
    override suspend fun getDataCenters(): List<DataCenter> {
        val dataCenters = findAll(
            QueryDataModel(
                columnName = com.lorrovia.bpc.repository.repoModels.DataCenter::id.name,
                clazz = com.lorrovia.bpc.repository.repoModels.DataCenter::class.java, data = null)
        )
        val coreDataCenters = arrayListOf<DataCenter>()
        dataCenters.forEach {
            coreDataCenters.add(
                ObjectMapper.dataCenterMapper
                    .fromRepo((it as com.lorrovia.bpc.repository.repoModels.DataCenter),CycleAvoidingMappingContext())
            )
        }
        return coreDataCenters
    }

    /**
     * The mapping also runs inside the try, so a mapper error and an insert error both surface as
     * the same RepoException. The original exception is not attached to it. An empty input reaches
     * insertAll as an empty list.
     */
    override suspend fun updateDataCenter(dataCenter: List<DataCenter>) {
        try{

            val repoDataCenters = arrayListOf<com.lorrovia.bpc.repository.repoModels.DataCenter>()

            dataCenter.forEach {
                repoDataCenters.add(
                    ObjectMapper.dataCenterMapper
                        .coreToRepo(it,CycleAvoidingMappingContext())
                )
            }

            insertAll(repoDataCenters)
        }catch (e : Exception){
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }

    /**
     * Performs the same id lookup as above, but through the caller's Realm.
     */
    override suspend fun getDataCenter(id: Int, database: Realm): DataCenter {
        val dataCenter = find(
            QueryDataModel(
                columnName = com.lorrovia.bpc.repository.repoModels.DataCenter::id.name,
                data = id, dbOperation = DbOperations.EQUAL_TO,
                clazz = com.lorrovia.bpc.repository.repoModels.DataCenter::class.java
            ),database
        )

        return ObjectMapper.dataCenterMapper
            .fromRepo((dataCenter as com.lorrovia.bpc.repository.repoModels.DataCenter?),CycleAvoidingMappingContext())
    }

    override suspend fun updateDataCenter(dataCenter: List<DataCenter>, database: Realm) {
        try{

            val repoDataCenters = arrayListOf<com.lorrovia.bpc.repository.repoModels.DataCenter>()

            dataCenter.forEach {
                repoDataCenters.add(
                    ObjectMapper.dataCenterMapper
                        .coreToRepo(it,CycleAvoidingMappingContext())
                )
            }

            insertAll(repoDataCenters,database)
        }catch (e : Exception){
            // After this exception the caller's Realm has been closed, so the caller must not
            // reuse it. The overload without a Realm closes nothing.
            closeDatabase(database)
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }
}
