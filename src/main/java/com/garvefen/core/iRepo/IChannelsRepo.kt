/*
 * Declares suspending, Realm-backed storage for Channel records. It offers lookups by id, slug,
 * package, group or protocol, bulk updates, and removal of protocol entries, either for all
 * channels or for one channel.
 */
package com.garvefen.core.iRepo

import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Channel
import io.realm.Realm

interface IChannelsRepo {
    /**
     * Takes a Realm instance supplied by the caller, so the lookup can run inside work the caller
     * has already started on that instance.
     */
    suspend fun getChannel(id: Int, database: Realm): Channel
    suspend fun getChannel(id: Int): Channel

    @Throws(RepoException::class)
    suspend fun getChannels(): List<Channel>

    /**
     * The first overload takes the caller's Realm; the one below does not.
     */
    @Throws(RepoException::class)
    suspend fun updateChannels(channels: List<Channel>, database: Realm)

    @Throws(RepoException::class)
    suspend fun updateChannels(channels: List<Channel>)
    @Throws(RepoException::class)
    suspend fun getChannelsBySlug(slug: String): List<Channel>
    /**
     * The package and group filters declare no RepoException, unlike the slug and protocol
     * filters.
     */
    suspend fun getChannelsByPackage(packageId: String): List<Channel>
    suspend fun getChannelsByGroup(groupId: String): List<Channel>
    suspend fun getChannelsByPackageAndGroup(packageId: String, groupId: String): List<Channel>

    @Throws(RepoException::class)
    suspend fun getChannelsByProtocol(protocol: String): List<Channel>

    @Throws(RepoException::class)
    suspend fun getChannelsByPackageAndProtocol(packageId: String,protocol: String): List<Channel>

    suspend fun deleteProtocol(protocol: String)
    /**
     * Limits deleteProtocol to the single channel with the given id.
     */
    suspend fun deleteProtocolByChannel(channelId: Int, protocol: String)

    /**
     * Takes a protocol name together with an integer dns id.
     */
    suspend fun deleteProtocolDns(protocol: String, dns: Int)
}
