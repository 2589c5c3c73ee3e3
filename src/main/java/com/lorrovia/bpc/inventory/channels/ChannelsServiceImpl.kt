/*
 * Reads channels from a repository and applies incremental change sets to them. Every read wraps
 * any failure in an AtomException, using code 7031 for one channel and 7032 for lists, with the
 * original exception as cause. Each update pass walks the channel models in a LocalDataModel and
 * acts on their deleted, updated and added flags. It deactivates, renames or creates channels, and
 * edits their protocol‑DNS entries and custom attributes in place. The touched channels are then
 * saved in one repository call and a Channel ServiceItem is registered. Every step has two
 * variants: one uses the repository's default store and the other an explicitly passed Realm.
 */
package com.lorrovia.bpc.inventory.channels

import com.lorrovia.bpc.BaseService
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.ChannelProtocolDns
import com.lorrovia.core.models.CustomAttribute
import com.lorrovia.core.models.LocalData
import com.lorrovia.core.models.MasterCustomAttribute
import com.garvefen.core.errors.Errors
import com.garvefen.core.iRepo.IChannelsRepo
import com.garvefen.core.iService.IChannelsService
import com.garvefen.core.iService.ICustomAttributesService
import com.garvefen.core.iService.IDnsService
import com.garvefen.core.iService.IProtocolService
import com.garvefen.core.models.ChannelsModel
import com.garvefen.core.models.LocalDataModel
import com.garvefen.core.models.ProtocolDnsModel
import com.garvefen.core.models.ServerProtocolModel
import io.realm.Realm
import com.lorrovia.bpc.ServiceItem
import org.koin.core.component.inject

class ChannelsServiceImpl : BaseService(), IChannelsService {

    /**
     * Koin resolves these dependencies lazily, on first access, so a missing binding only fails
     * when a method first needs it.
     */
    private val dnsService: IDnsService by inject()
    private val protocolService: IProtocolService by inject()
    private val customAttributesService: ICustomAttributesService by inject()
    private val channelsRepo: IChannelsRepo by inject()

    /**
     * Any exception from the repository, including a missing id, becomes AtomException 7031; the
     * caller cannot tell the two apart.
     */
    override suspend fun getChannel(id: Int): Channel {
        try {
            return channelsRepo.getChannel(id)
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes._7031,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7031),
                e
            )
        }
    }

    /**
     * Same lookup, but it runs against the caller's Realm instance, so it sees that instance's
     * state.
     */
    @Throws(AtomException::class)
    override suspend fun getChannel(id: Int, database: Realm): Channel {
        try {
            return channelsRepo.getChannel(id, database)
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes._7031,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7031),
                e
            )
        }
    }

    /**
     * The list queries below all wrap failures as 7032 and pass the filter values through
     * unchanged.
     */
    @Throws(AtomException::class)
    override suspend fun getChannels(): List<Channel> {
        try {
            return channelsRepo.getChannels()

        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes._7032,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                e
            )
        }
    }

    @Throws(AtomException::class)
    override suspend fun getChannelsByGroup(groupId: String): List<Channel> {
        try {
            return channelsRepo.getChannelsByGroup(groupId)
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes._7032,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                e
            )
        }
    }

    @Throws(AtomException::class)
    override suspend fun getChannelsByPackage(packageId: String): List<Channel> {
        try {
            return channelsRepo.getChannelsByPackage(packageId)

        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes._7032,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                e
            )
        }
    }

    @Throws(AtomException::class)
    override suspend fun getChannelsByPackageAndGroup(packageId: String, groupId: String): List<Channel> {
        try {
            return channelsRepo.getChannelsByPackageAndGroup(packageId, groupId)
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes._7032,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                e
            )
        }
    }

    @Throws(AtomException::class)
    override suspend fun getChannelsByPackageAndProtocol(packageId: String, protocol: String): List<Channel> {
        try {
            return channelsRepo.getChannelsByPackageAndProtocol(packageId, protocol)
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes._7032,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                e
            )
        }
    }

    @Throws(AtomException::class)
    override suspend fun getChannelsByProtocol(protocol: String): List<Channel> {
        try {
            return channelsRepo.getChannelsByProtocol(protocol)

        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes._7032,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                e
            )
        }
    }

    @Throws(AtomException::class)
    override suspend fun getChannelsBySlug(slug: String): List<Channel> {
        try {
            return channelsRepo.getChannelsBySlug(slug)
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes._7032,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes._7032),
                e
            )
        }
    }

    /**
     * Note that localData.channels is replaced by the list of touched channels, not merged; a null
     * updatedJson or channel list leaves it empty and saves nothing.
     */
    @Throws(RepoException::class)
    override suspend fun updateChannels(updatedJson: LocalDataModel?, localData: LocalData): LocalData {

        val list = ArrayList<Channel>()

        // Null entries and entries with a null id are skipped; the id conversion sits outside
        // every try, so anything it throws ends the whole call.
        updatedJson?.channels?.forEach {

            it ?: return@forEach

            var channel: Channel
            val id = it.id ?: return@forEach
            val intId = id.toInt()

            // The three flags are checked independently, not as else‑if; an entry flagged both
            // deleted and updated is fetched twice and appended to the list twice.
            if (it.deleted) {
                // A failed lookup here is printed and swallowed, so only this entry's change is
                // lost and the loop continues.
                try {
                    channel = getChannel(intId)
                    channel.apply {
                        active = false
                    }
                    list.add(channel)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (it.updated) {
                try {
                    channel = getChannel(intId)

                    channel.apply {
                        name = it.name
                    }

                    // With isAdding false, only nested items carrying their own flags are applied;
                    // the helpers mutate the channel in place, so their return values are not
                    // needed.
                    updateChannelProtocolDns(it, channel, false)
                    updateCustomAttribute(it, channel, false)

                    list.add(channel)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Unlike the two branches above, this one has no try, so a failing DNS, protocol or
            // master attribute lookup propagates and nothing is saved.
            if (it.added) {
                // A new channel gets only its id and name; the helpers are called with
                // isAdding = true, so every protocol, DNS and attribute in the model is added
                // whatever its own flags say.
                channel = Channel().apply {
                    this.id = intId
                    name = it.name
                }

                updateChannelProtocolDns(it, channel, true)
                updateCustomAttribute(it, channel, true)


                list.add(channel)
            }
        }

        localData.channels = list
        // The save happens only when something changed; if it throws, the ServiceItem is not
        // registered and the exception reaches the caller.
        if (list.isNotEmpty()) {
            updateChannels(list)

            getItems().add(ServiceItem(Channel::class))
        }

        return localData
    }

    @Throws(RepoException::class)
    override suspend fun updateChannels(updatedJson: LocalDataModel?, localData: LocalData, database: Realm): LocalData {

        val list = ArrayList<Channel>()

        updatedJson?.channels?.forEach {

            it ?: return@forEach

            var channel: Channel
            val id = it.id ?: return@forEach
            val intId = id.toInt()

            if (it.deleted) {
                try {
                    channel = getChannel(intId, database)
                    channel.apply {
                        active = false
                    }
                    list.add(channel)
                } catch (e: Exception) {
                }
            }

            if (it.updated) {
                try {
                    channel = getChannel(intId, database)

                    channel.apply {
                        name = it.name
                    }

                    updateChannelProtocolDns(it, channel, false)
                    updateCustomAttribute(it, channel, false)

                    list.add(channel)
                } catch (e: Exception) {
                }
            }

            if (it.added) {
                channel = Channel().apply {
                    this.id = intId
                    name = it.name
                }

                updateChannelProtocolDns(it, channel, true)
                updateCustomAttribute(it, channel, true)


                list.add(channel)
            }
        }

        localData.channels = list
        if (list.isNotEmpty()) {
            updateChannels(list, database)

            getItems().add(ServiceItem(Channel::class))
        }

        return localData
    }

    /**
     * For each protocol model, deletion runs first, then per‑DNS updates, then additions. For
     * example, with entries (tcp, dns 3) and (udp, dns 3), deleting tcp leaves only (udp, 3) and
     * drops tcp from the protocols list.
     */
    private suspend fun updateChannelProtocolDns(model: ChannelsModel, channel: Channel?, isAdding: Boolean = false): Channel? {

        val list = model.protocols ?: return channel

        var channelTemp: Channel? = channel

        for (protocolModel in list) {

            if (protocolModel.deleted) {
                // Entries are matched by protocol name, so every DNS entry of that protocol is
                // removed from both in‑memory lists.
                channelTemp?.channelProtocolDns?.removeAll { it.protocol?.protocol == protocolModel.protocol }
                channelTemp?.protocols?.removeAll { it.protocol == protocolModel.protocol }

                val protocol = protocolModel.protocol
                if (protocol != null) {
                    channelTemp?.let {
                        // Unlike the in‑memory edits, this deletion reaches the repository at once
                        // rather than waiting for the final save.
                        deleteProtocolByChannel(it.id, protocol)
                    }
                }
            }

            if (protocolModel.updated) {
                protocolModel.protocolDns?.let {
                    for (protocolDnsModel in it) {

                        var channelProtocolDns: ChannelProtocolDns? = null

                        // Each existing entry is identified by the pair of protocol name and DNS
                        // id; the first match wins.
                        channelProtocolDns =
                            channelTemp?.channelProtocolDns?.filter { it.protocol?.protocol == protocolModel.protocol && it.dns?.id == protocolDnsModel.dnsId }?.firstOrNull()
                        protocolDnsModel.apply {
                            // Only these three settings are copied onto the matched entry, and
                            // only when a match was found; otherwise the update is ignored.
                            if (updated && channelProtocolDns != null) {
                                channelProtocolDns?.apply {
                                    configurationVersion = protocolDnsModel.configurationVersion
                                    multiportEnabled = protocolDnsModel.multiportEnabled
                                    portNumber = protocolDnsModel.portNumber
                                }
                            }
                            // A deleted DNS entry is deactivated and kept in the list, unlike a
                            // deleted protocol, which is removed.
                            if (deleted && channelProtocolDns != null) {
                                channelProtocolDns?.apply {
                                    active = false
                                }
                            }

                            // Both extra conditions matter: when the channel is new or the
                            // protocol is itself flagged added, the branch below adds every DNS
                            // entry, so adding here would create a duplicate.
                            if (added && !isAdding && !protocolModel.added) {
                                val dnsId = dnsId ?: return@apply
                                val protocol = protocolModel.protocol ?: return@apply
                                channelTemp?.channelProtocolDns?.add(getProtocolDnsObject(this, dnsId.toInt(), protocol, channel!!))
                            }
                        }

                    }
                }
            }

            // In adding mode every protocol's DNS entries are appended, whatever the protocol's
            // own flags say.
            if (protocolModel.added || isAdding) {

                channelTemp?.let {
                    channelTemp?.channelProtocolDns?.addAll(addProtocolDns(protocolModel, it))
                }
            }
        }

        return channelTemp
    }

    /**
     * Builds one entry per DNS model; models with a null dnsId are skipped, and a null protocol
     * name skips them all.
     */
    private suspend fun addProtocolDns(model: ServerProtocolModel, channel: Channel): List<ChannelProtocolDns> {

        val list = ArrayList<ChannelProtocolDns>()

        model.protocolDns?.let {
            for (protocolDnsModel in it) {
                val dnsId = protocolDnsModel.dnsId ?: continue
                val protocol = model.protocol ?: continue
                list.add(getProtocolDnsObject(protocolDnsModel, dnsId.toInt(), protocol, channel))
            }
        }

        return list
    }

    /**
     * Resolves the DNS and protocol through their services, which may throw, and copies the three
     * connection settings from the model.
     */
    private suspend fun getProtocolDnsObject(
        protocolDnsModel: ProtocolDnsModel,
        dnsId: Int,
        protocol: String,
        channel: Channel?
    ): ChannelProtocolDns {

        val channelProtocolDns = ChannelProtocolDns()

        val dns = dnsService.getDns(dnsId)
        val resolvedProtocol = protocolService.getProtocol(protocol, false)

        channelProtocolDns.protocol = resolvedProtocol
        // As a side effect, the resolved protocol is also appended to the channel's protocols
        // list when it is not already there.
        if (channel?.protocols?.none { it.protocol == resolvedProtocol.protocol } == true) {
            channel?.protocols?.add(resolvedProtocol)
        }

        channelProtocolDns.dns = dns
        // The new entry points back to the channel, which can be null here, and it is returned
        // without being attached; callers append it themselves.
        channelProtocolDns.channel = channel
        channelProtocolDns.multiportEnabled = protocolDnsModel.multiportEnabled
        channelProtocolDns.configurationVersion = protocolDnsModel.configurationVersion
        channelProtocolDns.portNumber = protocolDnsModel.portNumber

        return channelProtocolDns
    }

    /**
     * Attributes are matched by their master attribute id. Update, delete and add run in that
     * order, so a model flagged both deleted and added, with id 5, ends with exactly one fresh
     * attribute for master 5 carrying the model's value.
     */
    private suspend fun updateCustomAttribute(model: ChannelsModel, channel: Channel?, isAdding: Boolean = false): Channel? {

        val customAttributes = model.customAttributes ?: return channel

        var channelTemp: Channel? = channel

        for (customAttributeModel in customAttributes.filterNotNull()) {
            if (customAttributeModel.updated) {
                // Only the first matching attribute gets the new value; any further duplicates
                // keep their old one.
                val customAttribute = channelTemp?.customAttributes?.filter { it?.masterCustomAttribute?.id == customAttributeModel.id }?.firstOrNull()

                customAttribute?.apply {
                    value = customAttributeModel.value
                }
            }

            if (customAttributeModel.deleted) {
                channelTemp?.customAttributes?.removeAll { it?.masterCustomAttribute?.id == customAttributeModel.id }
            }

            if (customAttributeModel.added || isAdding) {

                // A null id skips only the addition; the update and delete steps above have
                // already run.
                val attributeId = customAttributeModel.id ?: continue

                // Each added attribute costs one service lookup for its master record, and a
                // failure there propagates to the caller.
                val masterData: MasterCustomAttribute =
                    customAttributesService.getMasterCustomAttribute(attributeId)
                channelTemp?.customAttributes?.add(CustomAttribute().apply {
                    masterCustomAttribute = masterData
                    value = customAttributeModel.value
                })
            }
        }

        return channelTemp
    }

    /**
     * Plain delegation with no wrapping, so repository errors reach the caller unchanged, unlike
     * the reads above.
     */
    @Throws(RepoException::class)
    override suspend fun updateChannels(channels: List<Channel>) {
        channelsRepo.updateChannels(channels)
    }

    @Throws(RepoException::class)
    override suspend fun updateChannels(channels: List<Channel>, database: Realm) {
        channelsRepo.updateChannels(channels, database)
    }

    override suspend fun deleteProtocol(protocol: String) {
        channelsRepo.deleteProtocol(protocol)
    }

    /**
     * Called from updateChannelProtocolDns for each deleted protocol, with the channel's id as it
     * stands at that moment.
     */
    override suspend fun deleteProtocolByChannel(channelId: Int, protocol: String) {
        channelsRepo.deleteProtocolByChannel(channelId, protocol)
    }
}
