/*
 * Declares reads of DataCenter records by Int id or as a list. It also declares writes that fold a
 * LocalDataModel into LocalData or store a list, each in forms with and without a caller-held
 * Realm.
 */
package com.garvefen.core.iService

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.DataCenter
import com.lorrovia.core.models.LocalData
import com.garvefen.core.models.LocalDataModel
import io.realm.Realm

interface IDataCenterService {
    suspend fun getDataCenter(id: Int): DataCenter
    @Throws(AtomException::class)
    suspend fun getDataCenter(id: Int, database: Realm): DataCenter
    /**
     * The list read declares RepoException while the updates declare AtomException, so Java
     * callers catch different types.
     */
    @Throws(RepoException::class)
    suspend fun getDataCenters(): List<DataCenter>
    @Throws(AtomException::class)
    suspend fun updateDataCenters(updateJson: LocalDataModel?, localData: LocalData, database: Realm): LocalData

    @Throws(AtomException::class)
    suspend fun updateDataCenters(updateJson: LocalDataModel?, localData: LocalData): LocalData
    @Throws(AtomException::class)
    suspend fun updateDataCenters(dataCenters: List<DataCenter>, database: Realm)
    @Throws(AtomException::class)
    suspend fun updateDataCenters(dataCenters: List<DataCenter>)
}
