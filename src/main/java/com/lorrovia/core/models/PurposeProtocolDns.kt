/*
 * Links a purpose to a protocol's DNS, port and configuration version. Unlike its city and channel
 * counterparts, it has no id.
 */
package com.lorrovia.core.models

class PurposeProtocolDns {
    var purpose: Purpose? = null
    var protocol: Protocol? = null
    var dns: Dns? = null
    var portNumber: Int? = null
    var multiportEnabled: Boolean? = null
    var configurationVersion: String? = null
    var active: Boolean = true
}
