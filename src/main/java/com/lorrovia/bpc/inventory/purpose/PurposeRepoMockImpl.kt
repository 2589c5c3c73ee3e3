package com.lorrovia.bpc.inventory.purpose

import com.lorrovia.bpc.repository.BaseMockRepository
import com.lorrovia.core.models.Purpose
import com.garvefen.core.iRepo.IPurposeRepo
import io.realm.Realm

internal class PurposeRepoMockImpl : BaseMockRepository(), IPurposeRepo {

    override suspend fun getPurpose(purposeId: Int): Purpose {
        // This throws if purposes is null, and first throws NoSuchElementException when no purpose
        // has the id.
        return inventoryData.purposes!!.first {
            it.id == purposeId
        }
    }

    override suspend fun getPurpose(purposeId: Int, database: Realm): Purpose {
        // The Realm argument is ignored, and the lookup is the same as the overload above.
        return inventoryData.purposes!!.first {
            it.id == purposeId
        }
    }

    override fun deleteProtocol(protocol: String) {
    }

    override suspend fun getPurposes(): List<Purpose> {
       return inventoryData.purposes!!
    }

    override suspend fun getPurposesByGroup(groupId: String): List<Purpose> {
        TODO("not implemented")
    }

    override suspend fun getPurposesByPackage(packageId: String): List<Purpose> {
        TODO("not implemented")
    }

    override suspend fun getPurposesByPackageAndGroup(
        packageId: String,
        groupId: String
    ): List<Purpose> {
        TODO("not implemented")
    }

    override suspend fun getPurposesByPackageAndProtocol(
        packageId: String,
        protocol: String
    ): List<Purpose> {
        TODO("not implemented")
    }

    override suspend fun getPurposesByProtocol(protocol: String) : List<Purpose> {

        // The protocol argument is ignored, and the whole purpose list is returned.
        return inventoryData.purposes!!
    }

    override fun updatePurposes(purposes: List<Purpose>) {

    }

    override fun updatePurposes(purposes: List<Purpose>, database: Realm) {
        TODO("Not yet implemented")
    }
}
