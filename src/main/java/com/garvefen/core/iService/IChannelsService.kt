/*
 * Declares suspending reads of Channel records, either all of them or filtered by package, group,
 * protocol or slug. It also declares writes that either merge a LocalDataModel into LocalData or
 * store a channel list. Each write has one overload that takes a Realm, for a caller that already
 * holds a database instance, and one that does not. The LocalDataModel overloads take the current
 * LocalData and return a LocalData, so a caller can pass one value through several updates in
 * turn.
 */
package com.garvefen.core.iService

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.LocalData
import com.garvefen.core.models.LocalDataModel
import io.realm.Realm

interface IChannelsService {
    @Throws(AtomException::class)
    suspend fun getChannels(): List<Channel>
    /**
     * This overload declares no exception; the Realm overload uses the caller's own database
     * instance.
     */
    suspend fun getChannel(id: Int): Channel
    @Throws(AtomException::class)
    suspend fun getChannel(id: Int, database: Realm): Channel
    @Throws(AtomException::class)
    suspend fun getChannelsByPackage(packageId: String): List<Channel>
    @Throws(AtomException::class)
    suspend fun getChannelsByGroup(groupId: String): List<Channel>
    @Throws(AtomException::class)
    suspend fun getChannelsByPackageAndGroup(
        packageId: String,
        groupId: String
    ): List<Channel>

    @Throws(AtomException::class)
    suspend fun getChannelsByPackageAndProtocol(
        packageId: String,
        protocol: String
    ): List<Channel>

    @Throws(AtomException::class)
    suspend fun getChannelsByProtocol(protocol: String): List<Channel>
    /**
     * Channels with the given slug.
     */
    @Throws(AtomException::class)
    suspend fun getChannelsBySlug(slug: String): List<Channel>
    /**
     * updatedJson is nullable here; the returned LocalData is the value the caller passes on to
     * the next update.
     */
    @Throws(RepoException::class)
    suspend fun updateChannels(updatedJson: LocalDataModel?, localData: LocalData, database: Realm): LocalData

    @Throws(RepoException::class)
    suspend fun updateChannels(updatedJson: LocalDataModel?, localData: LocalData): LocalData
    @Throws(RepoException::class)
    suspend fun updateChannels(channels: List<Channel>, database: Realm)
    @Throws(RepoException::class)
    suspend fun updateChannels(channels: List<Channel>)
    suspend fun deleteProtocolByChannel(channelId: Int, protocol: String)
    suspend fun deleteProtocol(protocol: String)
}
