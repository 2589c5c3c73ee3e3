/*
 * Realm row that ties one channel to a protocol, a Dns entry and a port.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ChannelsProtocolDns : RealmObject() {
    var active = true
    /**
     * Realm does not keep this in step with Channels.channelProtocolDns, so set both.
     */
    var channel: Channels? = null
    var configurationVersion: String? = null
    var dns: Dns? = null
    @PrimaryKey
    var id: String? = null

    var multiportEnabled: Boolean? = null
    var portNumber: Int? = null
    var protocol: Protocol? = null

}
