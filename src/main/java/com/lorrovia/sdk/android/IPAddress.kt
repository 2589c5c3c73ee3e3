package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * The client's public IP as the API sees it.
 */
class IPAddress {
    @Json(name = "client_ip")
    @SerializedName("client_ip")
    var clientIP: String? = null
}
