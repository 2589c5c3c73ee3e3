/*
 * Stores and reads channel records in a Realm database through the BaseRepository helpers findAll,
 * find, insertAll and deleteAll. Each query is described by a QueryDataModel naming a field, an
 * operation, a value and a repo class. Results are converted to and from core Channel objects by
 * ObjectMapper mappers, with a new CycleAvoidingMappingContext on every conversion. Package
 * lookups go through the injected IPackagesRepo, group lookups load a Group record, and the
 * combined queries intersect two such lists.
 */
package com.lorrovia.bpc.inventory.channels

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.bpc.repository.repoModels.Channels
import com.lorrovia.bpc.repository.repoModels.ChannelsProtocolDns
import com.lorrovia.bpc.repository.repoModels.Group
import com.lorrovia.bpc.repository.repoModels.QueryDataModel
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Channel
import com.garvefen.core.errors.Errors
import com.garvefen.core.helper.DbOperations
import com.garvefen.core.iRepo.IChannelsRepo
import com.garvefen.core.iRepo.IPackagesRepo
import io.realm.Realm
import org.koin.core.component.inject

internal class ChannelsRepoRepoImpl : BaseRepository(), IChannelsRepo {
    /**
     * Resolved by Koin on first access and read only through getPackagesRepo.
     */
    private val packagesRepoLazy by inject<IPackagesRepo>()

    override suspend fun getChannels(): List<Channel> {
        // Queries on the name field with no filter value and maps each Channels record to a core
        // Channel.
        return findAll(
            QueryDataModel(
                "name",
                data = null,
                clazz = Channels::class.java
            )
        ).map { ObjectMapper.channelMapper.fromRepo(it, CycleAvoidingMappingContext()) }.toMutableList()
    }

    override suspend fun updateChannels(channels: List<Channel>) {
        try {
            // Each core Channel is mapped to its repo form before the insert, and any exception
            // from mapping or inserting is replaced by RepoException _3001, so the original cause
            // is not passed on.
            insertAll(channels.map {
                ObjectMapper.channelMapper.coreToRepo(it, CycleAvoidingMappingContext())
            }.toMutableList())

        } catch (e: Exception) {
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }

    /**
     * Writes into the caller's Realm instead of the repository's default one.
     */
    override suspend fun updateChannels(channels: List<Channel>, database: Realm) {
        try {
            insertAll(channels.map {
                ObjectMapper.channelMapper.coreToRepo(it, CycleAvoidingMappingContext())
            }.toMutableList(), database)
        } catch (e: Exception) {
            // The caller's Realm goes to closeDatabase before the exception is rethrown, so the
            // caller should not keep using that handle after a failure.
            closeDatabase(database)
            throw RepoException(Errors.RepoErrorCodes._3001)
        }
    }

    override suspend fun deleteProtocolDns(protocol: String, dns: Int) {
    }

    /**
     * For channel 12 and protocol "hls", this deletes the ChannelsProtocolDns record whose id is
     * "12_hls".
     */
    override suspend fun deleteProtocolByChannel(channelId: Int, protocol: String) {
        // Entries are keyed by "<channelId>_<protocol>"
        deleteAll(
            QueryDataModel(
                "id",
                DbOperations.EQUAL_TO,
                "${channelId}_$protocol",
                clazz = ChannelsProtocolDns::class.java
            )
        )
    }

    override suspend fun deleteProtocol(protocol: String) {
        // Matches on the nested protocol.protocol field, so it removes the entries for this
        // protocol on every channel.
        deleteAll(
            QueryDataModel(
                "protocol.protocol",
                DbOperations.EQUAL_TO,
                protocol,
                clazz = ChannelsProtocolDns::class.java
            )
        )
    }

    override suspend fun getChannelsByPackageAndGroup(
        packageId: String,
        groupId: String
    ): List<Channel> {
        val channelsFromPackage = getChannelsByPackage(packageId)
        val channelsFromGroup = getChannelsByGroup(groupId)
        // intersect compares channels with equals and hashCode, keeps the package list's order and
        // drops duplicates. For example, package [A, B, C] and group [C, A] give [A, C].
        return channelsFromPackage.intersect(channelsFromGroup).toMutableList()
    }

    override suspend fun getChannelsByPackage(packageId: String): List<Channel> {
        // A null channel list gives an empty result, and toSet removes repeated channels while
        // keeping the order in which they first appear.
        return getPackagesRepo().getPackage(packageId).channels.orEmpty().toSet().toMutableList()
    }

    override suspend fun getChannelsByGroup(groupId: String): List<Channel> {
        // Loads the single Group with this id, maps it to a core group and returns its channels
        // without duplicates.
        return ObjectMapper.groupMapper.fromRepo(
            find(
                QueryDataModel(
                    "id",
                    DbOperations.EQUAL_TO,
                    groupId,
                    clazz = Group::class.java
                )
            ), CycleAvoidingMappingContext()
        ).channels.orEmpty().toSet().toMutableList()
    }

    override suspend fun getChannelsByProtocol(protocol: String): List<Channel> {
        // A query through the protocols list matches a channel if any of its protocol entries has
        // this name.
        return findAll(
            QueryDataModel(
                "protocols.protocol",
                DbOperations.EQUAL_TO,
                protocol,
                clazz = Channels::class.java
            )
        ).map {
            ObjectMapper.channelMapper.fromRepo(it, CycleAvoidingMappingContext())
        }.toMutableList()
    }

    override suspend fun getChannelsByPackageAndProtocol(
        packageId: String,
        protocol: String
    ): List<Channel> {
        val channelsFromProtocol = getChannelsByProtocol(protocol)
        val channelsFromPackage = getChannelsByPackage(packageId)
        // The protocol list is fetched first, but the result follows the package list's order.
        return channelsFromPackage.intersect(channelsFromProtocol).toMutableList()
    }

    override suspend fun getChannel(id: Int, database: Realm): Channel {
        // Runs the id lookup inside the Realm the caller passes in.
        return ObjectMapper.channelMapper.fromRepo(
            find(
                QueryDataModel(
                    "id",
                    DbOperations.EQUAL_TO,
                    id,
                    clazz = Channels::class.java
                ), database
            ), CycleAvoidingMappingContext()
        )
    }

    override suspend fun getChannel(id: Int): Channel {
        // Runs the same id lookup on the repository's own database.
        return ObjectMapper.channelMapper.fromRepo(
            find(
                QueryDataModel(
                    "id",
                    DbOperations.EQUAL_TO,
                    id,
                    clazz = Channels::class.java
                )
            ), CycleAvoidingMappingContext()
        )
    }

    override suspend fun getChannelsBySlug(slug: String): List<Channel> {
        // distinct removes repeated repo records, compared by their own equals, before they are
        // mapped.
        return findAll(
            QueryDataModel(
                "slug",
                DbOperations.EQUAL_TO,
                slug,
                clazz = Channels::class.java
            )
        ).distinct().map {
            ObjectMapper.channelMapper.fromRepo(it, CycleAvoidingMappingContext())
        }.toMutableList()
    }


    private fun getPackagesRepo() = packagesRepoLazy
}
