/*
 * Applies incremental purpose changes from a LocalDataModel to stored Purpose records, and exposes
 * repository lookups that wrap any failure in an AtomBPCException with code _2006. For each
 * incoming purpose entry, its deleted, updated and added flags are checked independently. They
 * decide whether an existing purpose is deactivated, edited or newly built. The private helpers
 * merge the country, protocol/DNS and custom-attribute deltas into the Purpose object. The
 * collected purposes are then written back through the repo, and one overload of each method
 * routes reads and writes through a caller-supplied Realm.
 */
package com.lorrovia.bpc.inventory.purpose

import com.lorrovia.bpc.BaseService
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.CustomAttribute
import com.lorrovia.core.models.LocalData
import com.lorrovia.core.models.Purpose
import com.lorrovia.core.models.PurposeProtocolDns
import com.garvefen.core.errors.Errors
import com.garvefen.core.exceptions.AtomBPCException
import com.garvefen.core.iRepo.IPurposeRepo
import com.garvefen.core.iService.ICountryService
import com.garvefen.core.iService.ICustomAttributesService
import com.garvefen.core.iService.IDnsService
import com.garvefen.core.iService.IProtocolService
import com.garvefen.core.iService.IPurposeService
import com.garvefen.core.models.LocalDataModel
import com.garvefen.core.models.ProtocolDnsModel
import com.garvefen.core.models.PurposeModel
import com.garvefen.core.models.ServerProtocolModel
import io.realm.Realm
import org.koin.core.component.inject

internal class PurposeServiceImpl : BaseService(), IPurposeService {
    /**
     * Koin's inject() is lazy, so each dependency is resolved on first use rather than when the
     * class is constructed.
     */
    private val purposeRepo: IPurposeRepo by inject()
    private val dnsService: IDnsService by inject()
    private val protocolService: IProtocolService by inject()
    private val customAttributesService:ICustomAttributesService by inject()
    private val countryService:ICountryService by inject()

    override suspend fun getPurpose(id: Int): Purpose {
        return try {
            purposeRepo.getPurpose(id)
        } catch (e: Exception) {
            // Any repo failure, including a missing id, is rethrown as AtomBPCException with the
            // original exception kept as the cause.
            throw AtomBPCException(Errors.BpcErrorCodes._2006, e)
        }
    }

    // A purpose that fails to load or update is skipped; the others are still saved.
    @Throws(RepoException::class)
    override suspend fun updatePurposes(updatedJson: LocalDataModel?, localData: LocalData): LocalData {
        // Collects only the purposes touched by this delta, whether deactivated, edited or new.
        // Untouched stored purposes are not included.
        val purposes = arrayListOf<Purpose>()
        val jsonPurposes = updatedJson?.purposes
        jsonPurposes?.forEach{
            if(it != null){
                // An entry without an id is skipped entirely, even when it is flagged as added.
                val id = it.id?:return@forEach
                val idInt = id.toInt()
                if(it.deleted == true) {
                    try {
                        val item = getPurpose(idInt)
                        // Deletion is soft: the stored purpose is kept and saved with active set
                        // to false.
                        item.active = false
                        purposes.add(item)
                    }catch (e:Exception){
                    }
                }
                if(it.updated == true) {
                    try {
                        // For example, an entry with id 5 and updated=true loads purpose 5,
                        // replaces its name and applies each nested delta according to its own
                        // flags.
                        val item = getPurpose(idInt)
                        item.name = it.name
                        updatePurposeCountries(it,item)
                        updatePurposeProtocolDns(it,item)
                        updateCustomAttribute(it,item)
                        purposes.add(item)
                    }catch (e:Exception){
                    }
                }
                if(it.added == true) {
                    // A new purpose gets updateAll = true, so every country, protocol and
                    // attribute in the entry is added whatever its own flags say.
                    val item = Purpose()
                    item.name = it.name
                    try {
                        updatePurposeCountries(it, item, true)
                        updatePurposeProtocolDns(it, item, true)
                        updateCustomAttribute(it, item, true)
                        purposes.add(item)
                    }catch (e:Exception){
                    }
                }
            }
        }
        // localData.purposes is replaced, not merged. If nothing qualified, it becomes an empty
        // list and the repo is not called.
        localData.purposes = purposes
        if(purposes.size > 0)
            updatePurposes(purposes)
        return localData
    }

    @Throws(RepoException::class)
    override suspend fun updatePurposes(updatedJson: LocalDataModel?, localData: LocalData, database: Realm): LocalData {
        val purposes = arrayListOf<Purpose>()
        val jsonPurposes = updatedJson?.purposes
        jsonPurposes?.forEach{
            if(it != null){
                val id = it.id?:return@forEach
                val idInt = id.toInt()
                if(it.deleted == true) {
                    try {
                        val item = getPurpose(idInt, database)
                        item.active = false
                        purposes.add(item)
                    }catch (e:Exception){
                    }
                }
                if(it.updated == true) {
                    try {
                        val item = getPurpose(idInt, database)
                        item.name = it.name
                        updatePurposeCountries(it,item)
                        updatePurposeProtocolDns(it,item)
                        updateCustomAttribute(it,item)
                        purposes.add(item)
                    }catch (e:Exception){
                    }
                }
                if(it.added == true) {
                    val item = Purpose()
                    item.name = it.name
                    try {
                        updatePurposeCountries(it, item, true)
                        updatePurposeProtocolDns(it, item, true)
                        updateCustomAttribute(it, item, true)
                        purposes.add(item)
                    }catch (e:Exception){
                    }
                }
            }
        }
        localData.purposes = purposes
        if(purposes.size > 0)
            updatePurposes(purposes, database)
        return localData
    }

    /**
     * Merges per-protocol changes into the purpose's protocol/DNS links, which are matched by
     * protocol name and DNS id. Returns the same purpose, or it unchanged when the entry has no
     * protocol list.
     */
    private suspend fun updatePurposeProtocolDns(updatedJson:PurposeModel, purpose: Purpose?, updateAll:Boolean = false):Purpose?{
        val json = updatedJson.protocols ?: return purpose
        json.forEach{
            if(it.deleted == true) {
                 // Removes every link for this protocol name from this purpose. The following
                 // deleteProtocol call is a repo-level deletion by name, not scoped to this
                 // purpose.
                 purpose?.purposeProtocolDns?.removeAll{dnsInfo ->
                       dnsInfo.protocol?.protocol == it.protocol
                }
                val name = it.protocol
                if(name != null)
                deleteProtocol(name)
            }
            if(it.updated == true) {
                val protocolDns = it.protocolDns
                protocolDns?.forEach{ dns ->
                    val item:PurposeProtocolDns? = purpose?.purposeProtocolDns?.filter{dnsInfo ->
                        return@filter (dnsInfo.protocol?.protocol == it.protocol) && (dnsInfo.dns?.id == dns.dnsId)
                    }?.firstOrNull()
                    if(dns.updated == true && item != null){
                        item.configurationVersion = dns.configurationVersion
                        item.multiportEnabled = dns.multiportEnabled
                        item.portNumber = dns.portNumber
                    }
                    if(dns.deleted == true && item != null){
                        // A deleted DNS entry is only marked inactive, unlike a deleted protocol,
                        // which is removed from the list.
                        item.active = false
                    }
                    if((dns.added == true) || updateAll){
                        val dnsId = dns.dnsId
                        val protocolName = it.protocol
                        // The label targets the inner DNS loop, so only this DNS entry is skipped,
                        // not the whole protocol.
                        if(dnsId == null || protocolName == null) return@forEach
                        val newProtocol = getProtocolDnsObject(dns,dnsId.toInt(),protocolName,purpose)
                        val name = newProtocol.protocol
                        // getProtocolDnsObject returns an object with a null protocol when a
                        // lookup fails, so this check drops those failed lookups.
                        if(name != null)
                            purpose?.purposeProtocolDns?.add(newProtocol)
                    }
                }
            }
            if((it.added == true)||updateAll) {
                 if(purpose != null) {
                     // At protocol level, added (or updateAll) creates links for all DNS entries
                     // of the protocol through addProtocolDns.
                     purpose.purposeProtocolDns?.addAll(addProtocolDns(it, purpose))
                 }
            }
        }
        return purpose
    }
    @Throws(AtomBPCException::class)
    override suspend fun getPurpose(id: Int, database: Realm): Purpose {
        return try {
            // Same wrapping as the one-argument getPurpose, but the lookup reads from the given
            // Realm.
            purposeRepo.getPurpose(id, database)
        } catch (e: Exception) {
            throw AtomBPCException(Errors.BpcErrorCodes._2006, e)
        }
    }
    @Throws(AtomBPCException::class)
    override suspend fun getPurposes(): List<Purpose> {
        return try {
            purposeRepo.getPurposes()
        } catch (e: Exception) {
            throw AtomBPCException(Errors.BpcErrorCodes._2006, e)
        }
    }
    @Throws(AtomBPCException::class)
    override suspend fun getPurposesByGroup(groupId: String): List<Purpose> {
        return try {
            purposeRepo.getPurposesByGroup(groupId)
        } catch (e: Exception) {
            throw AtomBPCException(Errors.BpcErrorCodes._2006, e)
        }
    }
    @Throws(AtomBPCException::class)
    override suspend fun getPurposesByPackage(packageId: String): List<Purpose> {
        return try {
            purposeRepo.getPurposesByPackage(packageId)
        } catch (e: Exception) {
            throw AtomBPCException(Errors.BpcErrorCodes._2006, e)
        }
    }
    @Throws(AtomBPCException::class)
    override suspend fun getPurposesByPackageAndProtocol(packageId: String, protocol: String): List<Purpose> {
        return try {
            purposeRepo.getPurposesByPackageAndProtocol(packageId, protocol)
        } catch (e: Exception) {
            throw AtomBPCException(Errors.BpcErrorCodes._2006, e)
        }
    }
    @Throws(AtomBPCException::class)
    override suspend fun getPurposesByPackageAndGroup(packageId: String, groupId: String): List<Purpose> {
        return try {
            purposeRepo.getPurposesByPackageAndGroup(packageId, groupId)
        } catch (e: Exception) {
            throw AtomBPCException(Errors.BpcErrorCodes._2006, e)
        }
    }
    @Throws(AtomBPCException::class)
    override suspend fun getPurposeByProtocol(protocol: String): List<Purpose> {
        return try {
            purposeRepo.getPurposesByProtocol(protocol)
        } catch (e: Exception) {
            throw AtomBPCException(Errors.BpcErrorCodes._2006, e)
        }
    }

    @Throws(RepoException::class)
    override suspend fun updatePurposes(purposes: List<Purpose>) {
        purposeRepo.updatePurposes(purposes)
    }

    @Throws(RepoException::class)
    override suspend fun updatePurposes(purposes: List<Purpose>, database: Realm) {
        purposeRepo.updatePurposes(purposes,database)
    }

    override suspend fun deleteProtocol(protocol: String) {
        // Deletes by protocol name through the repo, with no exception wrapping.
        purposeRepo.deleteProtocol(protocol)
    }

    /**
     * Builds one link per DNS entry of the protocol. An entry is left out when its dnsId or the
     * protocol name is null, or when its DNS or protocol lookup failed. It returns an empty list
     * when protocolDns is null.
     */
    private suspend fun addProtocolDns(model: ServerProtocolModel, purpose: Purpose?):List<PurposeProtocolDns> {
        val item = arrayListOf<PurposeProtocolDns>()
        val protocolDnsModel = model?.protocolDns
        if(protocolDnsModel != null)
            protocolDnsModel.forEach{
                val dnsId = it.dnsId
                if(dnsId == null) return@forEach
                val protocol = model.protocol
                if(protocol == null) return@forEach
                val newItem = getProtocolDnsObject(it,dnsId.toInt(),protocol,purpose)
                if(newItem.protocol != null)
                    item.add(newItem)
            }
        return item
    }

    private suspend fun updateCustomAttribute(Model: PurposeModel, item: Purpose?, updateAll:Boolean = false):Purpose? {
        // Ensures a list exists before any entry is added, so a purpose with null attributes can
        // still receive new ones.
        if(item != null && item.customAttributes == null)
            item.customAttributes = arrayListOf()
        val json = Model.customAttributes ?: return item
        json.forEach { attr ->
            if(attr.updated == true){
                // Custom attributes are matched by their master attribute id against the incoming
                // attr.id. Only the first match gets the new value.
                val existingItem:CustomAttribute? = item?.customAttributes?.find{
                    return@find it?.masterCustomAttribute?.id == attr.id
                }
                if(existingItem != null){
                    existingItem.value = attr.value
                }
            }
            if(attr.deleted == true){
                // Removes every attribute whose master id matches, not just the first.
                item?.customAttributes?.removeAll{
                    it?.masterCustomAttribute?.id == attr.id
                }
            }
            if((attr.added == true)||updateAll){
               val id = attr.id
                if(id == null) return@forEach
                // A failure here propagates to updatePurposes, whose catch then drops the whole
                // purpose from the save list.
                val masterCustomAttribute = customAttributesService.getMasterCustomAttribute(id)
                val customAttribute = CustomAttribute()
                customAttribute.masterCustomAttribute = masterCustomAttribute
                customAttribute.value = attr.value
                item?.customAttributes?.add(customAttribute)
            }
        }
       return item
    }

    /**
     * Applies country deltas by country code. Removal compares each stored country's country field
     * with the incoming code.
     */
    private suspend fun updatePurposeCountries(updatedJson:PurposeModel, purpose: Purpose,updateAll:Boolean = false):Purpose {
        val json = updatedJson.countries ?: return purpose
        json.forEach {
            if(it.updated == true) {
                // nothing to change for an updated entry
            }
            if(it.deleted == true)
                purpose.countries?.removeAll { country -> country.country == it.country }
            if((it.added == true)||updateAll){
                val code2 = it.country
                if(code2 == null) return@forEach
                // Failures from getCountry are not caught here, so the enclosing purpose is
                // skipped by the caller. If purpose.countries is null, the safe call adds nothing.
                val country = countryService.getCountry(code2)
                purpose.countries?.add(country)
            }
        }
        return purpose
    }

    /**
     * Builds a link back to the given purpose. If either the DNS or the protocol lookup throws, it
     * returns the still-empty object, whose null protocol callers use to discard it.
     */
    private suspend fun getProtocolDnsObject(model:ProtocolDnsModel, dnsId:Int, protocolName:String, purpose: Purpose?):PurposeProtocolDns {
        val item = PurposeProtocolDns()
        val dns = try {
            dnsService.getDns(dnsId)
        }catch (e:Exception){return item}
        val protocol = try {
            protocolService.getProtocol(protocolName, false)
        }catch (e:Exception){return item}
        try {
            item.protocol = protocol
            item.dns = dns
            item.purpose = purpose
            item.multiportEnabled = model.multiportEnabled
            item.configurationVersion = model.configurationVersion
            item.portNumber = model.portNumber
        }
        catch (e:Exception){
        }
        return item
    }
}
