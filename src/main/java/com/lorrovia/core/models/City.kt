/*
 * Holds a city's coordinates, latency, protocol and DNS links, data centers and features.
 * customAttributes, dataCenters and protocols start empty but are nullable, so callers must still
 * handle null.
 */
package com.lorrovia.core.models

/**
 * A city of the inventory; equal to another city with the same id.
 */
class City {
    var id: Int = 0
    var name: String? = null
    var country: String? = null
    var isFreemium: Boolean = false
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var latency: Int = 0
    var recommendedProtocol: Protocol? = null
    var cityProtocolDns: MutableList<CityProtocolDns> = mutableListOf()
    var customAttributes: MutableList<CustomAttribute?>? = mutableListOf()
    var dataCenters: MutableList<DataCenter>? = mutableListOf()
    var protocols: MutableList<Protocol>? = mutableListOf()
    var supportedFeatures: MutableList<String> = mutableListOf()
    var features: MutableList<Feature> = mutableListOf()
    var active: Boolean = true

    override fun equals(other: Any?): Boolean =
        this === other || (other is City && id == other.id)

    /**
     * Follows id as equals does, so a hash set of cities keeps one entry per id.
     */
    override fun hashCode(): Int = id
}
