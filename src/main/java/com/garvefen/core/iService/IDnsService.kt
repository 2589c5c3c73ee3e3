/*
 * Declares a Dns lookup by Int id, plus update methods that either fold a LocalDataModel into
 * LocalData or store a Dns list, each with and without a caller's Realm.
 */
package com.garvefen.core.iService

import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Dns
import com.lorrovia.core.models.LocalData
import com.garvefen.core.models.LocalDataModel
import io.realm.Realm

interface IDnsService {
    /**
     * Declares no exception, unlike the updates.
     */
    suspend fun getDns(id: Int): Dns
    @Throws(RepoException::class)
    suspend fun updateDns(updateJson: LocalDataModel?, localData: LocalData, database: Realm): LocalData
    @Throws(RepoException::class)
    suspend fun updateDns(updateJson: LocalDataModel?, localData: LocalData): LocalData
    @Throws(RepoException::class)
    suspend fun updateDns(dnsList: List<Dns>, database: Realm)
    @Throws(RepoException::class)
    suspend fun updateDns(dnsList: List<Dns>)
}
