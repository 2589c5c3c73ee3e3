package com.lorrovia.bpc.inventory.customAttributes

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.bpc.repository.repoModels.CustomAttributes
import com.lorrovia.bpc.repository.repoModels.QueryDataModel
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.MasterCustomAttribute
import com.garvefen.core.errors.Errors
import com.garvefen.core.helper.DbOperations
import com.garvefen.core.iRepo.ICustomAttributesRepo

import io.realm.Realm

/**
 * Implementation of the [ICustomAttributesRepo] interface which provides functionalities
 * for managing custom attributes within the application using Realm as the underlying database.
 */
class CustomAttributesRepoImpl : BaseRepository(), ICustomAttributesRepo {
    /**
     * Retrieves a master custom attribute by its ID.
     *
     * @param id The ID of the master custom attribute to retrieve.
     * @return The corresponding master custom attribute.
     */
    override suspend fun getMasterCustomAttribute(id: String) =
        ObjectMapper.masterCustomAttributeMapper.fromRepo(
            find(
                QueryDataModel(
                    "id",
                    DbOperations.EQUAL_TO,
                    id,
                    com.lorrovia.bpc.repository.repoModels.MasterCustomAttribute::class.java
                )
            ),
            CycleAvoidingMappingContext()
        )

    /**
     * Retrieves a custom attribute by the ID of its master custom attribute.
     *
     * @param id The ID of the master custom attribute.
     * @return The corresponding custom attribute.
     */
    override suspend fun getCustomAttribute(id: String) =
        ObjectMapper.customAttributeMapper.fromRepo(
            find(
                QueryDataModel(
                    "masterCustomAttribute.id",
                    DbOperations.EQUAL_TO,
                    id,
                    CustomAttributes::class.java
                )
            ),
            CycleAvoidingMappingContext()
        )

    /**
     * Updates all master custom attributes based on the provided list.
     *
     * @param masterCustomAttribute A list of master custom attributes to update.
     * @throws RepoException if an error occurs during the operation.
     */
    @Throws(RepoException::class)
    override suspend fun updateMasterCustomAttribute(masterCustomAttribute: List<MasterCustomAttribute>) {
        // Every element is mapped before the single insertAll, so a mapping failure inserts
        // nothing from this call. Any exception, from mapping or from the database, becomes
        // RepoException 3001, and the original cause is not kept.
        try {
            insertAll(masterCustomAttribute.map {
                // Each element gets a fresh CycleAvoidingMappingContext, so cycle tracking is not
                // shared between list items.
                ObjectMapper.masterCustomAttributeMapper.coreToRepo(it, CycleAvoidingMappingContext())
            }.toMutableList())
        } catch (ex: Exception) {
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }

    /**
     * Updates all master custom attributes based on the provided list and database instance.
     *
     * @param masterCustomAttribute A list of master custom attributes to update.
     * @param database The Realm database instance to use for the operation.
     * @throws RepoException if an error occurs during the operation.
     */
    @Throws(RepoException::class)
    override suspend fun updateMasterCustomAttribute(
        masterCustomAttribute: List<MasterCustomAttribute>,
        database: Realm
    ) {
        try {
            // This does the same mapping and error translation as the overload above, but passes
            // the caller's Realm to insertAll.
            insertAll(masterCustomAttribute.map {
                ObjectMapper.masterCustomAttributeMapper.coreToRepo(it, CycleAvoidingMappingContext())
            }.toMutableList(), database)
        } catch (ex: Exception) {
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }

    /**
     * Adds a new master custom attribute to the database.
     *
     * @param masterCustomAttribute The master custom attribute to add.
     * @throws RepoException if an error occurs during the operation.
     */
    @Throws(RepoException::class)
    override suspend fun addMasterCustomAttribute(masterCustomAttribute: MasterCustomAttribute) {
        try {
            insert(
                ObjectMapper.masterCustomAttributeMapper.coreToRepo(
                    masterCustomAttribute,
                    CycleAvoidingMappingContext()
                )
            )
        } catch (ex: Exception) {
            // Only this method closes the database before rethrowing; the update methods rethrow
            // without closing. The database being closed is whatever getDatabase returns, which
            // may not be the one insert used.
            BaseRepository.closeDatabase(BaseRepository.getDatabase())
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }

}
