/*
 * Merges Dns changes from an update payload into LocalData and persists the result through an
 * injected IDnsRepo. Each payload entry is mapped to a core model, marked inactive when flagged
 * deleted, and appended to the local list. The whole list, old and new entries, then goes to the
 * repository. The Realm overloads do the same but pass the caller's database along.
 */
package com.lorrovia.bpc.inventory.dns

import com.lorrovia.bpc.BaseService
import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.core.models.LocalData
import com.garvefen.core.iRepo.IDnsRepo
import com.garvefen.core.iService.IDnsService
import com.garvefen.core.models.LocalDataModel
import io.realm.Realm
import org.koin.core.component.inject

internal class DnsServiceImpl : BaseService(), IDnsService {
    /**
     * Koin resolves this lazily on first use, so an IDnsRepo binding must be registered before any
     * method touches the repository.
     */
    private val repo: IDnsRepo by inject()
    override suspend fun updateDns(
        updateJson: LocalDataModel?,
        localData: LocalData,
    ): LocalData {
        // A null payload or null dns list skips merging. If localData.dns is null, the mapped
        // entries are dropped and nothing is saved.
        updateJson?.dns?.toMutableList()?.let { update ->
            update.forEach {
                val dnsModel = ObjectMapper.dnsMapper.bpcToCore(it, CycleAvoidingMappingContext())
                // A deleted entry is kept in the list and saved as inactive, not removed.
                if (it.deleted) dnsModel.active = false
                localData.dns?.add(dnsModel)
            }
        }
        localData.dns?.let { dns ->
            updateDns(dnsList = dns)
        }
        return localData
    }

    override suspend fun updateDns(
        updateJson: LocalDataModel?,
        localData: LocalData,
        database: Realm,
    ): LocalData {
        // Same merge as the overload above; only the save differs, using the supplied Realm.
        updateJson?.dns?.toMutableList()?.let { update ->
            update.forEach {
                val dnsModel = ObjectMapper.dnsMapper.bpcToCore(it, CycleAvoidingMappingContext())
                if (it.deleted) dnsModel.active = false
                localData.dns?.add(dnsModel)
            }
        }
        localData.dns?.let { dns ->
            updateDns(dnsList = dns, database)
        }
        return localData
    }

    override suspend fun updateDns(dnsList: List<com.lorrovia.core.models.Dns>) {
        repo.updateDns(dnsList)
    }

    override suspend fun updateDns(dnsList: List<com.lorrovia.core.models.Dns>, database: Realm) {
        repo.updateDns(dnsList, database)
    }

    override suspend fun getDns(id: Int): com.lorrovia.core.models.Dns = repo.getDns(id)
}
