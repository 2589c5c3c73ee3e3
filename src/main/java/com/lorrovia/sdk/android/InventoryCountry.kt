package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
internal class InventoryCountry {
    @Json(name = "country")
    @SerializedName("country")
    var country: String = ""

    @Json(name = "slug")
    @SerializedName("slug")
    var slug: String = ""

    @Json(name = "id")
    @SerializedName("id")
    var id: Int? = 0
    @Json(name = "name")
    @SerializedName("name")
    var name: String? = null

    /**
     * Holds full InventoryDataCenter objects, unlike InventoryCity's map entries.
     */
    @Json(name = "data_centers")
    @SerializedName("data_centers")
    var dataCentersMapping: List<InventoryDataCenter>? = null

    @Json(name = "iso_code")
    @SerializedName("iso_code")
    var isoCode: String? = null
        private set

    @Json(name = "latency")
    @SerializedName("latency")
     var latency: Int = 0

    @Json(name = "protocols")
    @SerializedName("protocols")
    var protocolMapping: List<InventoryProtocolMap>? = null
        private set

    @Json(name = "is_freemium")
    @SerializedName("is_freemium")
     var isFreemium: Boolean = false

    /**
     * Both flags are Int, not Boolean like isFreemium, so compare them against a number.
     */
    @Json(name = "is_virtual")
    @SerializedName("is_virtual")
     var isVirtual: Int = 0

    /**
     * The property name differs from its key: it is read from "is_smart_dns".
     */
    @Json(name = "is_smart_dns")
    @SerializedName("is_smart_dns")
     var isSmartDialingSupported: Int = 0

    @Json(name = "rank")
    @SerializedName("rank")
     var rank: Int = 0

    @Json(name = "recommended_protocol")
    @SerializedName("recommended_protocol")
    var recommendedProtocol: String = ""

    @Json(name = "features")
    @SerializedName("features")
    var supportedFeatures: List<String> = mutableListOf()

    /**
     * A default of 0.0 cannot be told apart from a real zero coordinate.
     */
    @Json(name = "latitude")
    @SerializedName("latitude")
    var latitude: Double = 0.0
        private set

    @Json(name = "longitude")
    @SerializedName("longitude")
    var longitude: Double = 0.0
        private set
}
