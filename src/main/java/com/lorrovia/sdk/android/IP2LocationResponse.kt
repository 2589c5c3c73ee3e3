package com.lorrovia.sdk.android

import com.lorrovia.sdk.android.common.isValidLatLang
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
internal class IP2LocationResponse {
    @Json(name = "ip")
    @SerializedName("ip")
    var ip: String = ""

    @Json(name = "city")
    @SerializedName("city")
    var city: String? = ""

    @Json(name = "country")
    @SerializedName("country")
    var country: String? = ""

    @Json(name = "iso2")
    @SerializedName("iso2")
    var iso2: String = ""

    @Json(name = "isp")
    @SerializedName("isp")
    var isp: String = ""

    @Json(name = "latitude")
    @SerializedName("latitude")
    var latitude: String = ""

    @Json(name = "longitude")
    @SerializedName("longitude")
    var longitude: String = ""

    fun isLatLngAvailable(): Boolean {
        return try {
            if (latitude.isBlank()||longitude.isBlank() || !isValidLatLang(latitude.toDouble(), longitude.toDouble()))
                false
            else
                true
        } catch (e:Exception) {
            false
        }
    }
}
