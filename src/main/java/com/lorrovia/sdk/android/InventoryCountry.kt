/*
 * Maps one country entry of the inventory JSON, holding its name, slug, ISO code, data centers,
 * protocol mappings, rank and latency, coordinates and feature flags.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName as b_2
import com.squareup.moshi.Json as k_2

internal class InventoryCountry {
    @k_2(name = "country")
    @b_2("country")
    var country: String = ""

    @k_2(name = "slug")
    @b_2("slug")
    var slug: String = ""

    @k_2(name = "id")
    @b_2("id")
    var id: Int? = 0
    @k_2(name = "name")
    @b_2("name")
    var name: String? = null

    /**
     * Unlike InventoryCity, which maps data_centers to InventoryDataCenterMap, this field holds
     * full InventoryDataCenter objects.
     */
    @k_2(name = "data_centers")
    @b_2("data_centers")
    var dataCentersMapping: List<InventoryDataCenter>? = null

    @k_2(name = "iso_code")
    @b_2("iso_code")
    var isoCode: String? = null
        private set

    @k_2(name = "latency")
    @b_2("latency")
     var latency: Int = 0

    @k_2(name = "protocols")
    @b_2("protocols")
    var protocolMapping: List<InventoryProtocolMap>? = null
        private set

    @k_2(name = "is_freemium")
    @b_2("is_freemium")
     var isFreemium: Boolean = false

    /**
     * isVirtual and isSmartDialingSupported are read as integers rather than booleans, so callers
     * compare them against numbers, while is_freemium beside them is a Boolean.
     */
    @k_2(name = "is_virtual")
    @b_2("is_virtual")
     var isVirtual: Int = 0

    @k_2(name = "is_smart_dns")
    @b_2("is_smart_dns")
     var isSmartDialingSupported: Int = 0

    @k_2(name = "rank")
    @b_2("rank")
     var rank: Int = 0

    @k_2(name = "recommended_protocol")
    @b_2("recommended_protocol")
    var recommendedProtocol: String = ""

    @k_2(name = "features")
    @b_2("features")
    var supportedFeatures: List<String> = mutableListOf()

    /**
     * Like InventoryCity, the coordinates here default to 0.0 and have private setters.
     */
    @k_2(name = "latitude")
    @b_2("latitude")
    var latitude: Double = 0.0
        private set

    @k_2(name = "longitude")
    @b_2("longitude")
    var longitude: Double = 0.0
        private set
}
