package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * A city entry of the policy JSON: its recommended protocols in order and its base speed.
 */
class City {
    @Json(name = "name")
    @SerializedName("name")
    var name: String? = null

    @Json(name = "protocol")
    @SerializedName("protocol")
    var protocol: List<String> = emptyList()

    @Json(name = "base_speed")
    @SerializedName("base_speed")
    var baseSpeed: Double = 0.0

    /**
     * Policy tags of the location, e.g. TAG_OVPN_OBF for an obfuscated OpenVPN server.
     */
    @Json(name = "tag")
    @SerializedName("tag")
    var tag: List<String>? = null
}
