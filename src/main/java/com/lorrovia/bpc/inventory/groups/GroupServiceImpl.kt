/*
 * Keeps stored groups in step with a change set and wraps the group repository so its failures
 * surface as AtomException with a group error code. Each group model in a LocalDataModel carries
 * added, updated and deleted flags. Existing groups are loaded through getGroup, and the
 * per-collection helpers apply country, channel, city, protocol and custom-attribute deltas to
 * them. New groups are built through the mapper. Everything collected in localData.groups is then
 * saved in one updateGroups call, and a Group ServiceItem is recorded. The overloads that take a
 * Realm thread the caller's database through each repository call.
 */
package com.lorrovia.bpc.inventory.groups

import com.lorrovia.bpc.BaseService
import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.CustomAttribute
import com.lorrovia.core.models.Group
import com.lorrovia.core.models.LocalData
import com.lorrovia.core.models.Protocol
import com.garvefen.core.errors.Errors
import com.garvefen.core.iRepo.IGroupRepo
import com.garvefen.core.iRepo.IPackagesRepo
import com.garvefen.core.iService.IChannelsService
import com.garvefen.core.iService.ICityService
import com.garvefen.core.iService.ICountryService
import com.garvefen.core.iService.ICustomAttributesService
import com.garvefen.core.iService.IGroupService
import com.garvefen.core.iService.IPackagesService
import com.garvefen.core.iService.IProtocolService
import com.garvefen.core.iService.IPurposeService
import com.garvefen.core.models.ChannelsModel
import com.garvefen.core.models.CitiesModel
import com.garvefen.core.models.CountryModel
import com.garvefen.core.models.CustomAttributesModel
import com.garvefen.core.models.GroupModel
import com.garvefen.core.models.LocalDataModel
import com.garvefen.core.models.ProtocolModel
import io.realm.Realm
import org.koin.core.component.inject
import com.lorrovia.bpc.ServiceItem

internal class GroupServiceImpl: BaseService(), IGroupService {

    /**
     * Every collaborator is resolved lazily by Koin on first use, so construction does not need
     * any of them to be registered yet.
     */
    private val packagesRepo: IPackagesRepo by inject()
    private val cityService: ICityService by inject()
    private val packagesService: IPackagesService by inject()
    private val purposeService: IPurposeService by inject()
    private val channelsService: IChannelsService by inject()
    private val countryService: ICountryService by inject()
    private val protocolService: IProtocolService by inject()
    private val customAttributesService: ICustomAttributesService by inject()
    private val groupRepo: IGroupRepo by inject()

    /**
     * Any exception from the repository, including an unchecked one, is rethrown as error 7031
     * with the original cause kept attached.
     */
    override suspend fun getGroup(groupId: String): Group {
        try {
            return groupRepo.getGroup(groupId)
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes._7031,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7031),
                e
            )
        }
    }

    override suspend fun getGroup(groupId: String, database: Realm): Group {
        try {
            return groupRepo.getGroup(groupId,database)
        } catch (e: Exception) {
            // Closes the caller's Realm before the wrapped error is thrown, so a caller that
            // catches the AtomException must not go on using that database.
            BaseRepository.closeDatabase(database)
            throw AtomException(
                Errors.AtomErrorCodes._7031,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7031),
                e
            )
        }
    }

    /**
     * Repository failures become error 7032, not the 7031 used for single-group lookups.
     */
    override suspend fun getGroups(): List<Group> {
        try {
            return groupRepo.getGroups()
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes._7032,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                e
            )
        }
    }

    /**
     * These pass-throughs are not wrapped, so repository exceptions reach the caller unchanged.
     */
    override suspend fun updateGroups(groups: List<Group>) {
        return groupRepo.updateGroups(groups)

    }

    override suspend fun updateGroups(groups: List<Group>, database: Realm) {
        return groupRepo.updateGroups(groups, database)
    }

    /**
     * Change flags are checked separately, so one model can take several branches. For example, a
     * model with an id that is both updated and deleted is edited, marked inactive and added to
     * localData.groups twice.
     */
    override suspend fun updateGroups(updatedJson: LocalDataModel?, localData: LocalData):  LocalData {
        // A null change set or null group list gives an empty loop, and null entries are dropped
        // before iteration.
        val groups = updatedJson?.groups?.filterNotNull() ?: listOf()
        groups.forEach { model ->
            model.id?.let { it ->
                val group: Group = getGroup(it)
                if (model.updated) {
                    group.name = model.name
                    group.parentGroupId = model.parentGroupId
                    updateGroupCountries(model, group)
                    updateGroupChannels(model, group)
                    updateGroupCities(model, group)
                    updateGroupProtocols(model, group)
                    updateGroupCustomAttributes(model, group)
                    localData.groups?.add(group)
                }
                // A deletion is soft: the group stays stored with active set to false rather than
                // being removed.
                if (model.deleted) {
                    group.active = false
                    localData.groups?.add(group)
                }
            }

            // An added model is handled whether or not it has an id.
            if (model.added) {
                val group: Group = ObjectMapper.groupMapper.bpcToCore(model, CycleAvoidingMappingContext())!!
                // Mapped collections are emptied so that only countries resolved through
                // countryService are attached. Channels are not cleared, so whatever the mapper
                // produced for them stays.
                group.countries?.clear()
                group.cities?.clear()
                group.purpose?.clear()
                group.customAttributes?.clear()
                group.protocols?.clear()
                // When an entry or its country code is null, null is appended to the list instead
                // of a country.
                model.countries?.forEach { ct ->
                    group.countries?.add(ct?.country?.let { countryService.getCountry(it) })
                }
                localData.groups?.add(group)
            }
        }

        // Entries that were already in localData.groups before this call are saved along with the
        // ones added here.
        val updatedGroups = localData.groups
        if (updatedGroups != null && updatedGroups.size > 0) {
            updateGroups(updatedGroups)
            // A Group ServiceItem is recorded only when something was saved; an empty batch
            // records nothing.
            getItems().add(ServiceItem(Group::class))
        }
        return localData
    }

    /**
     * Follows the same steps as the overload above, but each lookup and save runs against the
     * caller's Realm. A lookup failure therefore closes that Realm partway through the batch.
     */
    override suspend fun updateGroups(updatedJson: LocalDataModel?, localData: LocalData, database: Realm): LocalData {
        val groups = updatedJson?.groups?.filterNotNull() ?: listOf()
        groups.forEach { model ->
            model.id?.let { it ->
                val group: Group = getGroup(it, database)!!
                if (model.updated) {
                    group.name = model.name
                    group.parentGroupId = model.parentGroupId
                    updateGroupCountries(model, group)
                    updateGroupChannels(model, group)
                    updateGroupCities(model, group)
                    updateGroupProtocols(model, group)
                    updateGroupCustomAttributes(model, group)
                    localData.groups?.add(group)
                }
                if (model.deleted) {
                    group.active = false
                    localData.groups?.add(group)
                }
            }

            if (model.added) {
                val group: Group = ObjectMapper.groupMapper.bpcToCore(model, CycleAvoidingMappingContext())!!
                group.countries?.clear()
                group.cities?.clear()
                group.purpose?.clear()
                group.customAttributes?.clear()
                group.protocols?.clear()
                model.countries?.forEach { ct ->
                    group.countries?.add(ct?.country?.let { countryService.getCountry(it) })
                }
                localData.groups?.add(group)
            }
        }

        val updatedGroups = localData.groups
        if (updatedGroups != null && updatedGroups.size > 0) {
            updateGroups(updatedGroups, database)
            getItems().add(ServiceItem(Group::class))
        }
        return localData
    }

    /**
     * The added and deleted flags are tested independently. If a country model has both set, its
     * country is first appended and then removed again, along with every other entry that has the
     * same country code.
     */
    private suspend fun updateGroupCountries(model: GroupModel, group: Group): Group {
        val countries: List<CountryModel> = model.countries?.filterNotNull() ?: mutableListOf()
        countries.forEach () { ctm: CountryModel ->
            if (ctm.added) {
                ctm.country?.let {
                    val country = countryService.getCountry(it)
                    group.countries?.add(country)
                }
            }
            if (ctm.deleted) {
                group.countries?.removeAll(CountryMatcher(ctm))
            }
        }
        return group
    }

    /**
     * Serves as the predicate for removeAll. It compares the country code only, so one deletion
     * removes every matching entry. A null element matches only when the model's country is also
     * null.
     */
    private class CountryMatcher(private val model: CountryModel) :
        Function1<Country?, Boolean> {
        override fun invoke(c: Country?): Boolean {
            return c?.country == model.country
        }
    }

    /**
     * Uses else-if, so a channel flagged both added and deleted is only added.
     */
    private suspend fun updateGroupChannels(model: GroupModel, group: Group): Group {
        val channels = model.channels?.filterNotNull() ?: mutableListOf()
        channels.forEach { it ->
            if (it.added) {
                it.id?.let {
                    // The model id goes through toInt before the lookup, so it must hold a numeric
                    // value.
                    val channel: Channel = channelsService.getChannel(it.toInt())
                    group.channels?.add(channel)
                }
            } else if (it.deleted) {
                group.channels?.removeAll(ChannelMatcher(it))
            }
        }
        return group
    }

    /**
     * Removal matches on id. A null list element matches only a model whose id is null.
     */
    private class ChannelMatcher(private val model: ChannelsModel) : Function1<Channel?, Boolean> {
        override fun invoke(c: Channel?): Boolean {
            return c?.id == model.id
        }

    }

    /**
     * Mirrors the channel helper: added wins over deleted, and the id goes through toInt before
     * the city lookup.
     */
    private suspend fun updateGroupCities(model: GroupModel, group: Group): Group {
        val cities = model.cities?.filterNotNull() ?: mutableListOf()
        cities.forEach() { it ->
            if (it.added) {
                it.id?.let {
                    val city: City = cityService.getCity(it.toInt())
                    group.cities?.add(city)
                }
            } else if (it.deleted) {
                group.cities?.removeAll(CityMatcher(it))
            }
        }
        return group
    }

    private class CityMatcher(private val model: CitiesModel) : Function1<City?, Boolean> {
        override fun invoke(c: City?): Boolean {
            return c?.id == model.id
        }

    }

    /**
     * Protocols are looked up by their protocol value and removed by equality on that value. Added
     * takes precedence over deleted.
     */
    private suspend fun updateGroupProtocols(model: GroupModel, group: Group): Group {
        val countries: List<ProtocolModel> = model.protocols?.filterNotNull() ?: mutableListOf()
        countries.forEach {
            if (it.added) {
                it.protocol?.let {
                    val protocol = protocolService.getProtocol(it, false)
                    group.protocols?.add(protocol)
                }
            } else if (it.deleted) {
                group.protocols?.removeAll(ProtocolMatcher(it))
            }
        }
        return group
    }

    private class ProtocolMatcher(private val model: ProtocolModel) : Function1<Protocol?, Boolean> {
        override fun invoke(c: Protocol?): Boolean {
            return c?.protocol == model.protocol
        }

    }

    /**
     * All three flags are tested independently and in this order: add, then update, then delete. A
     * model flagged deleted loses every entry linked to its master attribute, including any
     * appended earlier in the same pass.
     */
    private suspend fun updateGroupCustomAttributes(model: GroupModel, group: Group): Group {
        val countries = model.customAttributes?.filterNotNull() ?: mutableListOf()
        countries.forEach() { attributeModel ->
            if (attributeModel.added) {
                attributeModel.id?.let {
                    // A new attribute starts out with the master's attribute field as its value,
                    // not with the model's value.
                    val atr = customAttributesService.getMasterCustomAttribute(it)
                    val customAttribute = CustomAttribute()
                    customAttribute.masterCustomAttribute = atr
                    customAttribute.value = atr.attribute
                    group.customAttributes?.add(customAttribute)
                }
            }
            // The stored attribute is fetched by the master record's id and given the model's
            // value. It is then appended without first removing an existing copy, so the list can
            // end up with duplicates.
            if (attributeModel.updated) {
                attributeModel.id?.let {
                    val atr = customAttributesService.getMasterCustomAttribute(it)
                    atr.id?.let {
                        val customAttribute = customAttributesService.getCustomAttribute(it)
                        customAttribute.value = attributeModel.value
                        group.customAttributes?.add(customAttribute)
                    }
                }
            }
            if (attributeModel.deleted) {
                group.customAttributes?.removeAll(CustomAttributeMatcher(attributeModel))
            }
        }
        return group
    }

    /**
     * Matches an attribute to a model through the id of its linked master attribute. Attributes
     * with no master match only when the model id is null.
     */
    private class CustomAttributeMatcher(private val model: CustomAttributesModel) : Function1<CustomAttribute?, Boolean> {
        override fun invoke(c: CustomAttribute?): Boolean {
            return c?.masterCustomAttribute?.id == model.id
        }

    }
}
