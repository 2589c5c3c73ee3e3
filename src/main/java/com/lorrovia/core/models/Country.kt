package com.lorrovia.core.models

/**
 * A country of the inventory. [country] is the country code the inventory keys on; [isoCode] is the
 * ISO code the SDK's location lookups compare with.
 */
class Country {
    var id: Int? = null
    var name: String? = null
    var country: String? = null
    var isoCode: String? = null
    var isVirtual: Boolean = false
    var isSmartDialingSupported: Boolean = false
    var isFreemium: Boolean = false
    var rank: Int = 0
    var latency: Int = 0
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var acknowledgementServer: String? = null
    var recommendedProtocol: Protocol? = null
    var cities: MutableList<City>? = mutableListOf()
    var dataCenters: MutableList<DataCenter>? = null
    var features: MutableList<Feature> = mutableListOf()
    var supportedFeatures: MutableList<String> = mutableListOf()
    var protocols: MutableList<Protocol>? = null
    var countryProtocolDns: MutableList<CountryProtocolDns> = mutableListOf()
    var customAttributes: MutableList<CustomAttribute?>? = null
    var active: Boolean = true

    /**
     * The city a smart-dialing country dials; 0 while unknown (the SDK then skips the country).
     */
    var cityID: Int = 0

    override fun equals(other: Any?): Boolean =
        this === other || (other is Country && country == other.country)

    override fun hashCode(): Int = country?.hashCode() ?: 0
}
