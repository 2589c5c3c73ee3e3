/*
 * Implements IPackagesRepo from the fixture package list held by BaseMockRepository. The Realm
 * overloads ignore their argument and behave like the plain ones.
 */
package com.lorrovia.bpc.inventory.pakcages

import com.lorrovia.bpc.repository.BaseMockRepository
import com.lorrovia.core.models.Package
import com.garvefen.core.iRepo.IPackagesRepo
import io.realm.Realm

/**
 * Reads come from inventoryData.inventoryPackages; both updates are no-ops, so writes never
 * show up in later reads.
 */
class PackagesRepoMockImpl : BaseMockRepository(), IPackagesRepo {
    /**
     * The !! throws when inventoryPackages is null, and first throws NoSuchElementException when
     * no package matches the id.
     */
    override suspend fun getPackage(packageId: String): Package =
        inventoryData.inventoryPackages!!.first {
            it.id == packageId
        }

    override suspend fun updatePackages(packageList: List<Package>) {
    }

    override suspend fun updatePackages(packageList: List<Package>, database: Realm) {
    }

    override suspend fun getPackage(packageId: String, database: Realm): Package =
        inventoryData.inventoryPackages!!.first {
            it.id == packageId
        }

    override suspend fun deletePackage(packageObject: Package) {
        TODO("not implemented")
    }

    /**
     * Returns every fixture package, with no filtering by group or any other field.
     */
    override suspend fun getPackages(): List<Package> = inventoryData.inventoryPackages!!

    override suspend fun getPackagesByGroup(groupId: String): List<Package> {
        TODO("not implemented")
    }
}
