/*
 * Handles local data storage: reads a bundled JSON asset as text, maps core LocalData to its
 * repository model before inserting, and clears the store inside a transaction.
 */
package com.lorrovia.bpc.localData

import android.content.Context
import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.LocalData
import com.garvefen.core.errors.Errors
import com.garvefen.core.iRepo.ILocalDataRepo
import org.koin.core.component.inject

class LocalDataRepoImpl : BaseRepository(), ILocalDataRepo {
    private val context : Context by inject()


    /**
     * The use block closes the reader even if reading fails.
     */
    override suspend fun getJsonStringFromLocalFolder() = context.assets.open("test.json").bufferedReader().use { it.readText() }

    override suspend fun saveDataInDatabase(data: LocalData) {
            try {
                // Any mapping or insert failure surfaces as RepoException _3001.
                insert(ObjectMapper.localDataMapper.coreToRepo(data, CycleAvoidingMappingContext()))
            } catch (e: Exception) {
                throw RepoException(Errors.RepoErrorCodes._3001)
            }
    }

    override suspend fun delete() {

        val sd = database
        try {
            sd.beginTransaction()

            sd.deleteAll()
            sd.commitTransaction()

            closeDatabase(sd)
        }catch (e:Exception){
            // On failure the transaction is cancelled before closing, and the original exception
            // is rethrown to the caller.
            cancelTransaction(sd)
            closeDatabase(sd)
            throw e

        } finally {
            cancelTransaction(sd)
            closeDatabase(sd)
        }


    }


}
