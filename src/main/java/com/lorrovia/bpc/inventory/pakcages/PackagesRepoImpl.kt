/*
 * Implements IPackagesRepo over BaseRepository's Realm helpers and converts between the Packages
 * repo model and the core Package through ObjectMapper.packageMapper in both directions. Reads
 * build a QueryDataModel and pass it to find or findAll. Writes map each package and call
 * insertAll, and deletion maps the package and calls delete. A group's packages are not queried
 * here: they are read from the group record, which comes from an IGroupRepo injected by Koin.
 */
package com.lorrovia.bpc.inventory.pakcages

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.bpc.repository.repoModels.Packages
import com.lorrovia.bpc.repository.repoModels.QueryDataModel
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Package
import com.garvefen.core.errors.Errors
import com.garvefen.core.helper.DbOperations
import com.garvefen.core.iRepo.IGroupRepo
import com.garvefen.core.iRepo.IPackagesRepo
import io.realm.Realm
import org.koin.core.component.inject

internal class PackagesRepoImpl : BaseRepository(), IPackagesRepo {

    /**
     * Koin resolves this on first read, not at construction, so an IGroupRepo binding only has to
     * exist by the time getPackagesByGroup runs.
     */
    private val groupRepoLazy: IGroupRepo by inject()

    override suspend fun deletePackage(packageObject: Package) {
        delete(
            ObjectMapper.packageMapper.coreToRepo(packageObject, CycleAvoidingMappingContext())
        )
    }

    override suspend fun getPackage(packageId: String): Package {
        val queryDataModel = QueryDataModel(
            "id",
            DbOperations.EQUAL_TO,
            packageId,
            Packages::class.java
        )
        return ObjectMapper.packageMapper
            .fromRepo(find(queryDataModel), CycleAvoidingMappingContext())
    }

    override suspend fun getPackages(): List<Package> = findAll(
        QueryDataModel(
            "id",
            DbOperations.EQUAL_TO,
            null,
            Packages::class.java
        )
    ).map {
        ObjectMapper.packageMapper.fromRepo(it, CycleAvoidingMappingContext())
    }.toList()

    /**
     * Returns the Package list stored on the group, and a null list gives an empty result. Any
     * exception from getGroup propagates unchanged.
     */
    override suspend fun getPackagesByGroup(groupId: String): List<Package> =
        groupRepo.getGroup(groupId).Package.orEmpty().toList()

    /**
     * Every exception from mapping or from insertAll is rethrown as a RepoException with
     * PARSING_ERROR.
     */
    override suspend fun updatePackages(packageList: List<Package>) {
        try {
            val listOfRepoPackages = packageList.map {
                ObjectMapper.packageMapper.coreToRepo(it, CycleAvoidingMappingContext())
            }
            insertAll(listOfRepoPackages.toList())

        } catch (e: Exception) {
            throw  RepoException(Errors.RepoErrorCodes.PARSING_ERROR)
        }
    }

    private val groupRepo get() = groupRepoLazy

    override suspend fun getPackage(packageId: String, database: Realm): Package {
        val queryDataModel = QueryDataModel(
            "id",
            DbOperations.EQUAL_TO,
            packageId,
            Packages::class.java
        )
        return ObjectMapper.packageMapper
            .fromRepo(find(queryDataModel, database), CycleAvoidingMappingContext())

    }

    override suspend fun updatePackages(packageList: List<Package>, database: Realm) {
        try {
            val listOfRepoPackages = packageList.map {
                ObjectMapper.packageMapper.coreToRepo(it, CycleAvoidingMappingContext())
            }
            insertAll(listOfRepoPackages.toList(), database)
        } catch (e: java.lang.Exception) {
            // Closes the caller's Realm before rethrowing, so that instance is unusable after a
            // failure but stays open after a success.
            closeDatabase(database)
            throw  RepoException(Errors.RepoErrorCodes.PARSING_ERROR)
        }

    }
}
