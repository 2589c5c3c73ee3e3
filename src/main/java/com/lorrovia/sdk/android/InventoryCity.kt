/*
 * Maps one city entry of the inventory JSON, with its country link, data-center and protocol
 * mappings, coordinates, freemium flag, recommended protocol and feature list.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName as b_2
import com.squareup.moshi.Json as k_2

internal class InventoryCity {

    @k_2(name = "id")
    @b_2("id")
    var id: Int = 0

    @k_2(name = "country")
    @b_2("country")
    var country: String? = null

    @k_2(name = "data_centers")
    @b_2("data_centers")
    var dataCentersMapping: List<InventoryDataCenterMap>? = null
        private set

    @k_2(name = "name")
    @b_2("name")
    var name: String? = null

    @k_2(name = "protocols")
    @b_2("protocols")
    var protocolMapping: List<InventoryProtocolMap>? = null
        private set

    @k_2(name = "is_freemium")
    @b_2("is_freemium")
    var isFreemium: Boolean = false

    @k_2(name = "country_id")
    @b_2("country_id")
    var countryId: Int? = 0

    /**
     * The coordinates default to 0.0 and have private setters, so a city read without them reports
     * 0.0, 0.0 rather than null.
     */
    @k_2(name = "latitude")
    @b_2("latitude")
    var latitude: Double = 0.0
        private set

    @k_2(name = "longitude")
    @b_2("longitude")
    var longitude: Double = 0.0
        private set

    @k_2(name = "recommended_protocol")
    @b_2("recommended_protocol")
    var recommendedProtocol: String = ""

    /**
     * The default here is an empty mutable list rather than null, unlike the nullable mapping
     * lists above.
     */
    @k_2(name = "features")
    @b_2("features")
    var supportedFeatures: List<String> = mutableListOf()
}
