/*
 * Realm-persisted channel record. It links to its per-protocol DNS entries and protocols, and
 * keeps a package name for each Android platform.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Channels : RealmObject() {
    var active = true
    var country: String? = null
    var channelProtocolDns = RealmList<ChannelsProtocolDns>()
    /**
     * Starts null, unlike channelProtocolDns, which starts empty.
     */
    var customAttributes: RealmList<CustomAttributes>? = null
    var iconUrl: String? = null

    /**
     * Primary key: saving another Channels with the same id replaces this row.
     */
    @PrimaryKey
    var id: Int? = null
    var name: String? = null
    var packageNameAmazonFireStick: String? = null
    var packageNameAndroid: String? = null
    var packageNameAndroidTv: String? = null

    var protocols: RealmList<Protocol>? = RealmList()
    var slug: String? = null
    var url: String? = null

}
