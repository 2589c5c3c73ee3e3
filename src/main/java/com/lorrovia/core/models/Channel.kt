/*
 * Holds a channel's display fields, its package name for each device kind, and its protocols, DNS
 * links and custom attributes.
 */
package com.lorrovia.core.models

/**
 * A streaming channel of the inventory; equal to another channel with the same id.
 */
class Channel {
    var id: Int = 0
    var name: String? = null
    var code: String? = null
    var slug: String? = null
    var url: String? = null
    var iconUrl: String? = null
    var country: String? = null
    var order: Int? = null
    var isFreemium: Boolean = false
    var packageNameAndroid: String? = null
    var packageNameAndroidTv: String? = null
    var packageNameAmazonFireStick: String? = null
    var quality: String? = null
    var recommendedProtocol: Protocol? = null
    var protocols: MutableList<Protocol>? = null
    var channelProtocolDns: MutableList<ChannelProtocolDns> = mutableListOf()
    var customAttributes: MutableList<CustomAttribute?>? = null
    var active: Boolean = true

    override fun equals(other: Any?): Boolean =
        this === other || (other is Channel && id == other.id)

    /**
     * Matches equals. Two channels with id 7 but different names are equal and share one hash, so
     * a HashSet keeps only one of them. Keep id unchanged while a channel is in such a set.
     */
    override fun hashCode(): Int = id
}
