/*
 * An in-memory IChannelsRepo that answers reads from the inventoryData held by BaseMockRepository,
 * not from a database. Update and delete calls leave that data as it is.
 */
package com.lorrovia.bpc.inventory.channels

import com.lorrovia.bpc.repository.BaseMockRepository
import com.lorrovia.core.models.Channel
import com.garvefen.core.iRepo.IChannelsRepo
import io.realm.Realm

internal class ChannelsRepoRepoMockImpl : BaseMockRepository(), IChannelsRepo {
    override suspend fun getChannels(): List<Channel> {
        // A null channel list gives an empty list instead of an error.
        return inventoryData.channels.orEmpty().toMutableList()
    }

    override suspend fun updateChannels(channels: List<Channel>) {}

    override suspend fun updateChannels(channels: List<Channel>, database: Realm) {}

    override suspend fun deleteProtocolDns(protocol: String, dns: Int) {
        TODO("not implemented")
    }

    override suspend fun deleteProtocolByChannel(channelId: Int, protocol: String) {}

    override suspend fun deleteProtocol(protocol: String) {}

    override suspend fun getChannelsByPackage(packageId: String): List<Channel> {
        TODO("not implemented")
    }

    override suspend fun getChannelsByGroup(groupId: String): List<Channel> {
        TODO("not implemented")
    }

    override suspend fun getChannelsByPackageAndGroup(
        packageId: String,
        groupId: String
    ): List<Channel> {
        TODO("not implemented")
    }

    override suspend fun getChannelsByProtocol(protocol: String): List<Channel> {
        TODO("not implemented")
    }

    override suspend fun getChannelsByPackageAndProtocol(
        packageId: String,
        protocol: String
    ): List<Channel> {
        TODO("not implemented")
    }

    override suspend fun getChannel(id: Int, database: Realm): Channel {
        // Ignores the Realm argument. It throws NullPointerException when channels is null and
        // NoSuchElementException when no channel has this id.
        return inventoryData.channels!!.first { it.id == id }
    }

    override suspend fun getChannel(id: Int): Channel {
        // Has the same lookup and exceptions as the Realm overload.
        return inventoryData.channels!!.first { it.id == id }
    }

    override suspend fun getChannelsBySlug(slug: String): List<Channel> {
        // Returns every channel with an equal slug in list order, or an empty list when none
        // match.
        return inventoryData.channels!!.filter { it.slug == slug }.toMutableList()
    }
}
