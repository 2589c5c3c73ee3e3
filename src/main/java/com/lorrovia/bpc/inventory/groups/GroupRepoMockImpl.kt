/*
 * Implements IGroupRepo from fixture data held by BaseMockRepository and ignores the Realm
 * argument wherever one is passed.
 */
package com.lorrovia.bpc.inventory.groups

import com.lorrovia.bpc.repository.BaseMockRepository
import com.lorrovia.core.models.Group
import com.garvefen.core.iRepo.IGroupRepo
import io.realm.Realm

/**
 * Serves groups from inventoryData; both updates are no-ops, so writes never show up in later
 * reads.
 */
class GroupRepoMockImpl : BaseMockRepository(), IGroupRepo {
    /**
     * The !! throws if inventoryData.groups is null, and first throws NoSuchElementException when
     * no group has the id. The Realm overload below behaves the same way.
     */
    override suspend fun getGroup(groupId: String): Group =
        inventoryData.groups!!.first {
            it.id == groupId
        }

    override suspend fun updateGroups(groups: List<Group>) {
    }

    override suspend fun updateGroups(groups: List<Group>, database: Realm) {
    }

    override suspend fun getGroup(groupId: String, database: Realm): Group =
        inventoryData.groups!!.first {
            it.id == groupId
        }

    override suspend fun getGroups(): List<Group> = inventoryData.groups!!

}
