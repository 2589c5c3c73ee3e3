package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * Request body to validate several dedicated hosts at once: who asks, from what device, and each
 * host with its protocol.
 */
class MultipleDedicatedDNSRequest {
    @Json(name = "username")
    @SerializedName("username")
    var username: String? = null

    @Json(name = "device_type")
    @SerializedName("device_type")
    var deviceType: String? = null

    @Json(name = "hosts")
    @SerializedName("hosts")
    var hosts: List<DedicatedDNSRequest>? = null

    class DedicatedDNSRequest {
        @Json(name = "host")
        @SerializedName("host")
        var host: String? = null

        @Json(name = "protocol")
        @SerializedName("protocol")
        var protocol: String? = null
    }
}
