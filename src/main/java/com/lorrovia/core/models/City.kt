package com.lorrovia.core.models

/**
 * A city of the inventory; equal to another city with the same id.
 */
class City {
    var id: Int? = null
    var name: String? = null
    var country: String? = null
    var isFreemium: Boolean = false
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var recommendedProtocol: Protocol? = null
    var cityProtocolDns: MutableList<CityProtocolDns>? = null
    var customAttributes: MutableList<CustomAttribute>? = null
    var dataCenters: MutableList<DataCenter>? = null
    var protocols: MutableList<Protocol>? = null
    var supportedFeatures: MutableList<String>? = null
    var features: MutableList<Feature>? = null
    var active: Boolean = true

    override fun equals(other: Any?): Boolean =
        this === other || (other is City && id == other.id)

    override fun hashCode(): Int = id ?: 0
}
