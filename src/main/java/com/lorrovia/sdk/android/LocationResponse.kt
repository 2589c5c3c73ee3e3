package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.sdk.android.data.model.speedtest.Server
import com.squareup.moshi.Json

/**
 * Where the connected tunnel comes out: the public IP, its country and city, and the server.
 */
class LocationResponse {
    @Json(name = "ip")
    @SerializedName("ip")
    var ip: IPAddress? = null

    @Json(name = "country")
    @SerializedName("country")
    var country: Country? = null

    @Json(name = "city")
    @SerializedName("city")
    var city: City? = null

    @Json(name = "server")
    @SerializedName("server")
    var server: Server? = null
}
