package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * The reseller's policy: per city and per country, the recommended protocols and the base speed.
 */
class PolicyJsonResponse {
    @Json(name = "city")
    @SerializedName("city")
    var city: List<City>? = null

    @Json(name = "country")
    @SerializedName("country")
    var country: List<Country>? = null
}
