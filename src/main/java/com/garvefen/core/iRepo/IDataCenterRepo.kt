package com.garvefen.core.iRepo

import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.DataCenter
import io.realm.Realm

interface IDataCenterRepo {
        /**
         * One overload of each lookup takes the caller's Realm instance.
         */
        suspend fun getDataCenter(id: Int): DataCenter
        suspend fun getDataCenter(id: Int, database: Realm): DataCenter
        @Throws(RepoException::class)
        suspend fun getDataCenters(): List<DataCenter>

        @Throws(RepoException::class)
        suspend fun updateDataCenter(dataCenter: List<DataCenter>)

        /**
         * Realm overload of the List update above.
         */
        @Throws(RepoException::class)
        suspend fun updateDataCenter(dataCenter: List<DataCenter>, database: Realm)
}
