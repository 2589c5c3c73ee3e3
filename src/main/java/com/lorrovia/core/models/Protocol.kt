package com.lorrovia.core.models

/**
 * A VPN protocol as the SDK and the inventory layer share it. Two protocols are equal when their
 * protocol slug is, so lists built by different mappers can be intersected.
 */
class Protocol {
    var id: Int? = null
    var name: String? = null
    var protocol: String? = null
    var protocolSwitches: MutableList<Protocol>? = null
    var isMultiport: Boolean = false
    var defaultPortNumber: Int? = null
    var multiportRange: String? = null
    var customAttributes: MutableList<CustomAttribute?>? = null
    var dns: MutableList<Dns> = mutableListOf()
    var active: Boolean = true

    override fun equals(other: Any?): Boolean =
        this === other || (other is Protocol && protocol == other.protocol)

    override fun hashCode(): Int = protocol?.hashCode() ?: 0
}
