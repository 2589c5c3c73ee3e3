package com.lorrovia.bpc.inventory.customAttributes

import com.lorrovia.bpc.repository.BaseMockRepository
import com.lorrovia.core.models.CustomAttribute
import com.lorrovia.core.models.MasterCustomAttribute
import com.garvefen.core.iRepo.ICustomAttributesRepo

import io.realm.Realm

/**
 * Mock implementation of the [ICustomAttributesRepo] interface for testing or development purposes.
 */
class CustomAttributesRepoImplMock : BaseMockRepository(), ICustomAttributesRepo {

    /**
     * Retrieves a master custom attribute by its ID.
     *
     * @param id The ID of the master custom attribute to retrieve.
     * @return A [MasterCustomAttribute] instance with the specified ID.
     */
    override suspend fun getMasterCustomAttribute(id: String) = MasterCustomAttribute().apply {
        // The result is a new attribute that carries only the given id and involves no lookup, so
        // every id succeeds. The other members of this mock throw NotImplementedError as soon as
        // they are called, so callers relying on them will fail at runtime.
        this.id = id
    }

    /**
     * Updates all master custom attributes based on the provided list.
     *
     * @param masterCustomAttribute A list of master custom attributes to update.
     * @throws NotImplementedError as this operation is not implemented in the mock.
     */
    override suspend fun updateMasterCustomAttribute(masterCustomAttribute: List<MasterCustomAttribute>): Unit =
        TODO("not implemented")

    /**
     * Updates all master custom attributes based on the provided list and database instance.
     *
     * @param masterCustomAttribute A list of master custom attributes to update.
     * @param database The Realm database instance to use for the operation.
     * @throws NotImplementedError as this operation is not implemented in the mock.
     */
    override suspend fun updateMasterCustomAttribute(
        masterCustomAttribute: List<MasterCustomAttribute>,
        database: Realm
    ): Unit =
        TODO("Not yet implemented")

    /**
     * Adds a new master custom attribute to the database.
     *
     * @param masterCustomAttribute The master custom attribute to add.
     * @throws NotImplementedError as this operation is not implemented in the mock.
     */
    override suspend fun addMasterCustomAttribute(masterCustomAttribute: MasterCustomAttribute): Unit =
        TODO("not implemented")

    /**
     * Retrieves a custom attribute by its ID.
     *
     * @param id The ID of the custom attribute to retrieve.
     * @throws NotImplementedError as this operation is not implemented in the mock.
     */
    override suspend fun getCustomAttribute(id: String): CustomAttribute =
        TODO("not implemented")
}
