package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * The inventory's default country, by slug.
 */
class InventoryDefaultCountry {
    @Json(name = "country")
    @SerializedName("country")
    var country: String? = null
}
