/*
 * Declares storage for Package records keyed by string id. It offers single reads with or without
 * the caller's Realm, a full list, a filter by group, bulk updates, and deletion of one package
 * object.
 */
package com.garvefen.core.iRepo

import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Package
import io.realm.Realm

interface IPackagesRepo {
    suspend fun getPackage(packageId: String): Package
    suspend fun getPackage(packageId: String, database: Realm): Package

    @Throws(RepoException::class)
    suspend fun getPackages(): List<Package>

    /**
     * Group is the only filter on packages, and unlike getPackages it declares no RepoException.
     */
    suspend fun getPackagesByGroup(groupId: String): List<Package>

    @Throws(RepoException::class)
    suspend fun updatePackages(packageList: List<Package>, database: Realm)

    /**
     * Overload without a Realm.
     */
    @Throws(RepoException::class)
    suspend fun updatePackages(packageList: List<Package>)

    /**
     * Deletes the stored package.
     */
    @Throws(RepoException::class)
    suspend fun deletePackage(packageObject: Package)
}
