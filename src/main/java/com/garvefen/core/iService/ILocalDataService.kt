/*
 * Declares suspending steps for local data. It fetches an inventory LocalDataModel from an S3
 * server, saves a model to the database, and turns a model into a LocalData. It also has a
 * no-argument saveOrUpdateInventory.
 */
package com.garvefen.core.iService

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.LocalData
import com.garvefen.core.models.LocalDataModel

interface ILocalDataService {
    @Throws(AtomException::class)
    suspend fun saveOrUpdateInventory()
    @Throws(AtomException::class)
    suspend fun getInventoryFromS3Server(): LocalDataModel
    @Throws(AtomException::class)
    suspend fun saveDataInDatabase(
        localDataModel: LocalDataModel)

    suspend fun prepareDataForInsertion(localDataModel: LocalDataModel): LocalData
}
