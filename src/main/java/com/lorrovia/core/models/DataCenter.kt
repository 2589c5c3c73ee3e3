package com.lorrovia.core.models

/**
 * A data center; responseTime and reachable are filled by the SDK's ping.
 */
class DataCenter {
    var id: Int? = null
    var name: String? = null
    var hostName: String? = null
    var pingIpAddress: String? = null
    var customAttributes: MutableList<CustomAttribute?>? = null
    var responseTime: Int = 0
    var reachable: Boolean = false
    var active: Boolean = true
}
