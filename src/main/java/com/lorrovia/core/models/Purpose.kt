package com.lorrovia.core.models

/**
 * A purpose of the inventory; equal to another purpose with the same id.
 */
class Purpose {
    var id: Int? = null
    var name: String? = null
    var customAttributes: MutableList<CustomAttribute?>? = null
    var countries: MutableList<Country>? = null
    var protocols: MutableList<Protocol>? = null
    var purposeProtocolDns: MutableList<PurposeProtocolDns> = mutableListOf()
    var active: Boolean = true

    override fun equals(other: Any?): Boolean =
        this === other || (other is Purpose && id == other.id)

    override fun hashCode(): Int = id ?: 0
}
