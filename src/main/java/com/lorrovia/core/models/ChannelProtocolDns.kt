/*
 * Links a channel to one protocol with its DNS, port and configuration version.
 */
package com.lorrovia.core.models

class ChannelProtocolDns {
    var id: String? = null
    var channel: Channel? = null
    var protocol: Protocol? = null
    var dns: Dns? = null
    var portNumber: Int? = null
    var multiportEnabled: Boolean? = null
    var configurationVersion: String? = null
    var active: Boolean = true
}
