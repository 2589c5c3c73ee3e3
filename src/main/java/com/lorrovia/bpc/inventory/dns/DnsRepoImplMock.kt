/*
 * Serves Dns lookups from in-memory inventoryData and ignores both update overloads, behind the
 * same IDnsRepo interface as DnsRepoImpl.
 */
package com.lorrovia.bpc.inventory.dns

import com.lorrovia.bpc.repository.BaseMockRepository
import com.garvefen.core.iRepo.IDnsRepo
import io.realm.Realm

internal class DnsRepoImplMock : BaseMockRepository(), IDnsRepo {
    /**
     * Throws if the dns list is null or has no entry with the given id.
     */
    override suspend fun getDns(id: Int): com.lorrovia.core.models.Dns =
        inventoryData.dns!!.first { it.id == id }

    override suspend fun updateDns(dnsList: List<com.lorrovia.core.models.Dns>) {}
    override suspend fun updateDns(dnsList: List<com.lorrovia.core.models.Dns>, database: Realm) {}
}
