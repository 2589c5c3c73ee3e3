/*
 * Declares the steps for applying a downloaded LocalDataModel to local storage. updateLocalData
 * takes the whole response, and each other method handles one kind of record. Every step takes the
 * incoming model and the current LocalData and returns a LocalData, so the result of one step can
 * feed the next. Unlike in the per-entity services, the models here are non-null, so any null
 * check must happen before these steps are called.
 */
package com.garvefen.core.iService

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.LocalData
import com.garvefen.core.models.LocalDataModel

interface IDbUpdateService {
    /**
     * The only entry point that accepts a null response, and the only one that returns nothing.
     */
    @Throws(AtomException::class, RepoException::class)
    suspend fun updateLocalData(localDataApiResponse: LocalDataModel?)
    @Throws(AtomException::class, RepoException::class)
    suspend fun updateDns(updatedJson: LocalDataModel, localData: LocalData): LocalData
    @Throws(AtomException::class, RepoException::class)
    suspend fun updateCountries(updatedJson: LocalDataModel, localData: LocalData): LocalData
    @Throws(AtomException::class, RepoException::class)
    suspend fun updatePackage(updatedJson: LocalDataModel, localData: LocalData): LocalData
    @Throws(AtomException::class, RepoException::class)
    suspend fun updateGroup(updatedJson: LocalDataModel, localData: LocalData): LocalData
    @Throws(AtomException::class, RepoException::class)
    suspend fun updatePurpose(updatedJson: LocalDataModel, localData: LocalData): LocalData
    @Throws(AtomException::class, RepoException::class)
    suspend fun updateFeatures(updatedJson: LocalDataModel, localData: LocalData): LocalData
    /**
     * Declares only AtomException, while the other steps also list RepoException.
     */
    @Throws(AtomException::class)
    suspend fun updateDataCenters(updatedJson: LocalDataModel, localData: LocalData): LocalData
    @Throws(AtomException::class, RepoException::class)
    suspend fun updateCities(updatedJson: LocalDataModel, localData: LocalData): LocalData
    @Throws(AtomException::class, RepoException::class)
    suspend fun updateChannels(updatedJson: LocalDataModel, localData: LocalData): LocalData

    @Throws(AtomException::class, RepoException::class)
    suspend fun updateMasterCustomAttributes(updatedJson: LocalDataModel,
                                             localData: LocalData
    ): LocalData
    @Throws(AtomException::class, RepoException::class)
    suspend fun updateProtocol(updatedJson: LocalDataModel, localData: LocalData): LocalData
}
