/*
 * Declares reads of Package records, either all of them, one by id, or by group. It also declares
 * writes that fold a LocalDataModel into LocalData or store a package list, and the deletion of
 * one package. Lookups and writes come in forms with and without a caller's Realm.
 */
package com.garvefen.core.iService

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.LocalData
import com.lorrovia.core.models.Package
import com.garvefen.core.models.LocalDataModel
import io.realm.Realm

interface IPackagesService {
    @Throws(AtomException::class)
    suspend fun getPackages(): List<Package>
    /**
     * Both overloads return a non-null package.
     */
    @Throws(AtomException::class)
    suspend fun getPackage(packageId: String): Package
    @Throws(AtomException::class)
    suspend fun getPackage(packageId: String, database: Realm): Package
    /**
     * The only read in this interface that declares no exception.
     */
    suspend fun getPackagesByGroup(groupId: String): List<Package>
    @Throws(RepoException::class)
    suspend fun updatePackages(updatedJson: LocalDataModel?, localData: LocalData, database: Realm): LocalData

    @Throws(RepoException::class)
    suspend fun updatePackages(updatedJson: LocalDataModel?, localData: LocalData): LocalData

    @Throws(RepoException::class)
    suspend fun updatePackages(packages: List<Package>,database: Realm)
    @Throws(RepoException::class)
    suspend fun updatePackages(packages: List<Package>)
    /**
     * Takes the Package object itself rather than its id.
     */
    @Throws(RepoException::class)
    suspend fun deletePackage(packageObject: Package)
}
