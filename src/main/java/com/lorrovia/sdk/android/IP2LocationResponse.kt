/*
 * Holds an IP lookup result mapped from JSON keys through both Gson and Moshi name annotations,
 * and checks whether its coordinates are usable.
 */
package com.lorrovia.sdk.android

import com.lorrovia.sdk.android.common.isValidLatLang
import com.google.gson.annotations.SerializedName as b_2
import com.squareup.moshi.Json as k_2

internal class IP2LocationResponse {
    @k_2(name = "ip")
    @b_2("ip")
    var ip: String = ""

    @k_2(name = "city")
    @b_2("city")
    var city: String? = ""

    @k_2(name = "country")
    @b_2("country")
    var country: String? = ""

    @k_2(name = "iso2")
    @b_2("iso2")
    var iso2: String = ""

    @k_2(name = "isp")
    @b_2("isp")
    var isp: String = ""

    @k_2(name = "latitude")
    @b_2("latitude")
    var latitude: String = ""

    @k_2(name = "longitude")
    @b_2("longitude")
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
