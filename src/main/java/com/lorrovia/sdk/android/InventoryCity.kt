package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
internal class InventoryCity {

    @Json(name = "id")
    @SerializedName("id")
    var id: Int = 0

    @Json(name = "country")
    @SerializedName("country")
    var country: String? = null

    /**
     * Holds InventoryDataCenterMap entries, whereas InventoryCountry holds full
     * InventoryDataCenter objects under the same key.
     */
    @Json(name = "data_centers")
    @SerializedName("data_centers")
    var dataCentersMapping: List<InventoryDataCenterMap>? = null
        private set

    @Json(name = "name")
    @SerializedName("name")
    var name: String? = null

    @Json(name = "protocols")
    @SerializedName("protocols")
    var protocolMapping: List<InventoryProtocolMap>? = null
        private set

    @Json(name = "is_freemium")
    @SerializedName("is_freemium")
    var isFreemium: Boolean = false

    @Json(name = "country_id")
    @SerializedName("country_id")
    var countryId: Int? = 0

    /**
     * Both coordinates default to 0.0, which is a real position. An unset value looks the same as
     * one at zero.
     */
    @Json(name = "latitude")
    @SerializedName("latitude")
    var latitude: Double = 0.0
        private set

    @Json(name = "longitude")
    @SerializedName("longitude")
    var longitude: Double = 0.0
        private set

    @Json(name = "recommended_protocol")
    @SerializedName("recommended_protocol")
    var recommendedProtocol: String = ""

    /**
     * Never null; defaults to an empty mutable list.
     */
    @Json(name = "features")
    @SerializedName("features")
    var supportedFeatures: List<String> = mutableListOf()
}
