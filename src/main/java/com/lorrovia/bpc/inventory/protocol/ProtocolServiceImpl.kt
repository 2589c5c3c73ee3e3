/*
 * Applies incoming protocol updates to locally stored protocols and reads protocols through an
 * injected repository. A LocalDataModel goes through mapProtocols, which maps each entry to a core
 * Protocol, loads the stored copy, and merges switch and custom attribute changes onto the mapped
 * result. updateProtocol then saves that list, sets it on LocalData and records a ServiceItem for
 * Protocol. Read methods turn any repository exception into an AtomException, with code 7031 for a
 * single protocol and 7032 for lists. Each update path also has a form that takes a Realm handle.
 */
package com.lorrovia.bpc.inventory.protocol

import com.lorrovia.bpc.ServiceItem
import com.lorrovia.bpc.BaseService
import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.CustomAttribute
import com.lorrovia.core.models.LocalData
import com.lorrovia.core.models.Protocol
import com.garvefen.core.errors.Errors
import com.garvefen.core.iRepo.IProtocolRepo
import com.garvefen.core.iService.IProtocolService
import com.garvefen.core.models.LocalDataModel
import com.garvefen.core.models.ProtocolModel
import io.realm.Realm
import org.koin.core.component.inject

class ProtocolServiceImpl : BaseService(), IProtocolService {
    /**
     * Koin resolves this lazily on first use, so a binding for IProtocolRepo must be registered
     * before any method here runs.
     */
    private val repo: IProtocolRepo by inject()

    override suspend fun saveOrUpdateProtocol(protocol: Protocol) {
        repo.saveOrUpdateProtocol(protocol)
    }

    /**
     * Any exception from the repository is rethrown as AtomException 7031, with the original
     * exception as its cause.
     */
    override suspend fun getProtocol(protocol: String, active: Boolean): Protocol {
        return try {
            repo.getProtocol(protocol, active)
        } catch (e: Exception) {
            throw AtomException(Errors.AtomErrorCodes._7031, Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7031), e)
        }
    }

    override suspend fun getProtocol(protocol: String, active: Boolean, database: Realm): Protocol {
        return try {
            repo.getProtocol(protocol, active)
        } catch (e: Exception) {
            throw AtomException(Errors.AtomErrorCodes._7031, Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7031), e)
        }
    }

    /**
     * All four list reads share code 7032, so the code alone does not tell which filter failed.
     */
    override suspend fun getProtocols(): List<Protocol> {
        return try {
            repo.getProtocols()
        } catch (e: Exception) {
            throw AtomException(Errors.AtomErrorCodes._7032, Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032), e)
        }
    }

    override suspend fun getProtocolsByGroup(groupId: String): List<Protocol> {
        return try {
            repo.getProtocolsByGroup(groupId)
        } catch (e: Exception) {
            throw AtomException(Errors.AtomErrorCodes._7032, Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032), e)
        }
    }

    override suspend fun getProtocolsByPackage(packageId: String): List<Protocol> {
        return try {
            repo.getProtocolsByPackage(packageId)
        } catch (e: Exception) {
            throw AtomException(Errors.AtomErrorCodes._7032, Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032), e)
        }
    }

    override suspend fun getProtocolsByPackageAndGroup(packageId: String, groupId: String): List<Protocol> {
        return try {
            repo.getProtocolsByPackageAndGroup(packageId, groupId)
        } catch (e: Exception) {
            throw AtomException(Errors.AtomErrorCodes._7032, Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032), e)
        }
    }

    /**
     * Writes are not wrapped, so repository exceptions reach the caller unchanged.
     */
    override suspend fun updateProtocol(protocols: List<Protocol>) {
        repo.updateProtocol(protocols)
    }

    override suspend fun updateProtocol(protocols: List<Protocol>, database: Realm) {
        repo.updateProtocol(protocols, database)
    }

    /**
     * localData.protocols is replaced even when the mapped list is empty; a null updatedJson, for
     * example, leaves it an empty list. Only a non-empty list is saved and adds a ServiceItem.
     */
    override suspend fun updateProtocol(updatedJson: LocalDataModel?, localData: LocalData): LocalData {
        val protocols = mapProtocols(updatedJson, localData)
        localData.protocols = protocols
        if (protocols.isNotEmpty()) {
            updateProtocol(protocols)
            getItems().add(ServiceItem(Protocol::class))
        }
        return localData
    }

    /**
     * Same steps as the overload above, but stored copies are loaded through the Realm-taking
     * lookup and the list is saved through the given Realm.
     */
    override suspend fun updateProtocol(updatedJson: LocalDataModel?, localData: LocalData, database: Realm): LocalData {
        val protocols = mapProtocols(updatedJson, localData, database)
        localData.protocols = protocols
        if (protocols.isNotEmpty()) {
            updateProtocol(protocols, database)
            getItems().add(ServiceItem(Protocol::class))
        }
        return localData
    }

    /**
     * Returns one entry per update protocol with a non-null protocol key, in update order. Entries
     * whose key is null are skipped, so three entries with one null key give two results.
     */
    private suspend fun mapProtocols(updatedJson: LocalDataModel?, localData: LocalData, database: Realm? = null): MutableList<Protocol> {
        val res = mutableListOf<Protocol>()
        updatedJson?.protocols?.forEach { protocol ->
            protocol?.protocol?.let {
                val result =
                    ObjectMapper.protocolMapper.bpcToCore(protocol, CycleAvoidingMappingContext())
                    
                try {
                    // If this lookup or any merge step below throws, the catch still adds the
                    // mapped result, so a failure here never drops the entry.
                    val localProtocol = if (database == null) getProtocol(it, false) else getProtocol(it, false, database)

                    if (result != null) {
                        // Switches and attributes are edited on the stored localProtocol and its
                        // lists go onto the mapped result, with the port number and multiport
                        // flag; that result goes into the returned list and is saved.
                        if (protocol.updated) {
                            // Both helpers change localProtocol in place and return it, so the
                            // lists assigned here are the stored copy's own lists after the
                            // changes.
                            result.protocolSwitches = updateProtocolSwitch(protocol, localProtocol).protocolSwitches
                            result.customAttributes = updateProtocolAttribute(protocol, localProtocol, localData).customAttributes

                            result.defaultPortNumber = protocol.defaultPortNumber
                            // A null multiport flag in the update is saved as false rather than
                            // kept from the stored copy.
                            result.isMultiport = protocol.isMultiport ?: false
                        }
                        if (protocol.deleted) {
                            // Deletion marks both the stored copy and the mapped result inactive;
                            // the mapped result is still added to the list.
                            localProtocol.active = false
                            result.active = false
                        }
                    }
                    res.add(result)

                } catch (ex: Exception) {
                    // Fall back to the mapped protocol, resolving its attributes against the update's master attributes
                    val customAttributeList= mutableListOf<CustomAttribute?>()
                    // Each update attribute maps to one entry. A null attribute, or one the mapper
                    // turns into null, still adds a null entry, so the list length matches the
                    // update's.
                    protocol.customAttributes.orEmpty().forEach { attribute ->
                        val coreCustomAttribute= if (attribute != null) ObjectMapper.customAttributeMapper.bpcToCore(attribute, CycleAvoidingMappingContext()) else null
                        coreCustomAttribute?.let {
                            attribute?.id?.let { id ->
                                coreCustomAttribute.masterCustomAttribute = updatedJson?.customAttributes?.find { it?.id == id }?.let {
                                    ObjectMapper.masterCustomAttributeMapper.bpcToCore(it, CycleAvoidingMappingContext())
                                }
                            }
                        }
                        customAttributeList.add(coreCustomAttribute)
                    }
                    result?.customAttributes= customAttributeList
                    res.add(result)
                }

            }
        }
        return res
    }

    /**
     * Applies the update's switch changes to the given protocol in place and returns that same
     * object. Nothing changes when the protocol's switch list is null. Any exception here reaches
     * the catch in mapProtocols, which then keeps the mapped protocol without the merged lists.
     */
    override suspend fun updateProtocolSwitch(protocolModelFromUpdateJson: ProtocolModel, protocol: Protocol): Protocol {
        protocolModelFromUpdateJson.protocolSwitches?.forEach { maps ->
            maps?.protocolSwitches?.toList()?.forEach { ps ->
                if (ps.deleted) {
                    // Removes every switch whose key equals the entry's key, not only the first.
                    // An entry flagged both deleted and added is removed and then appended again
                    // from getProtocol.
                    protocol.protocolSwitches?.removeAll {
                        it.protocol == ps.protocol
                    }
                }
                if (ps.updated) {

                }
                if (ps.added) {
                    ps.protocol?.let {
                        protocol.protocolSwitches?.add(getProtocol(it))
                    }
                }
            }
        }
        return protocol
    }

    /**
     * Matches update attributes to stored ones by master attribute id and changes the stored
     * protocol in place. isServiceAttributeAdded defaults to false and mapProtocols does not set
     * it, so on that path only the added flag creates attributes.
     */
    private suspend fun updateProtocolAttribute(updatedJson: ProtocolModel, localProtocol: Protocol, localData: LocalData, isServiceAttributeAdded: Boolean = false): Protocol {
        updatedJson.customAttributes?.toList()?.forEach { ca ->
            if (ca.deleted) {
                // Deletion only marks the first match inactive; the attribute stays in the list
                // and is still saved.
                localProtocol.customAttributes?.find { it?.masterCustomAttribute?.id == ca.id }?.let {
                    it.active = false
                }
            }

            if (ca.updated) {
                ca.id?.let {
                    // Only the first attribute with that master id gets the new value; any others
                    // with the same master keep their values.
                    localProtocol.customAttributes?.filter { it?.masterCustomAttribute?.id == ca.id }?.firstOrNull()?.let {
                        it.value = ca.value
                    }
                }
            }

            // The flags are checked independently, so an entry that is both deleted and added
            // marks the old attribute inactive and appends a new one.
            if (ca.added || isServiceAttributeAdded) {
                // If localData has no master with this id, the new attribute is appended with a
                // null master.
                val masterAttribute = localData.customAttributes?.find {
                    it?.id == ca.id
                }

                val localcustomAttribute = CustomAttribute()
                localcustomAttribute.masterCustomAttribute = masterAttribute
                localcustomAttribute.value = ca.value

                localProtocol.customAttributes?.add(localcustomAttribute)
            }
        }
        return localProtocol
    }
}
