package com.lorrovia.bpc.inventory.datacenters

import com.lorrovia.bpc.repository.BaseMockRepository
import com.lorrovia.core.models.DataCenter
import com.garvefen.core.iRepo.IDataCenterRepo
import io.realm.Realm

class DataCenterRepoImplMock : BaseMockRepository(), IDataCenterRepo {

    override suspend fun getDataCenter(id: Int): DataCenter {
        // The !! throws if dataCenters is null, and first throws NoSuchElementException if no id
        // matches.
        return inventoryData.dataCenters!!.first {
            it.id == id
        }
    }

    override suspend fun getDataCenters(): List<DataCenter> {
        return inventoryData.dataCenters!!
    }

    override suspend fun updateDataCenter(dataCenter: List<DataCenter>) {
        // Not mocking
    }

    /**
     * The Realm is ignored, so this gives the same result as the overload without it.
     */
    override suspend fun getDataCenter(id: Int, database: Realm): DataCenter {
        return inventoryData.dataCenters!!.first {
            it.id == id
        }
    }

    override suspend fun updateDataCenter(dataCenter: List<DataCenter>, database: Realm) {
        // Not mocking
    }
}
