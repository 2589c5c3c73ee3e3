/*
 * Plain holder filled from JSON by either Gson or Moshi, since each field carries both name
 * annotations; a missing string or list stays null.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * A smart-connect server of the inventory: its host, protocol, configuration version and tags.
 */
class InventorySmartConnect {
    @Json(name = "dns")
    @SerializedName("dns")
    var dns: String? = null

    @Json(name = "protocol")
    @SerializedName("protocol")
    var protocol: String? = null

    @Json(name = "configuration_version")
    @SerializedName("configuration_version")
    var configurationVersion: String? = null

    /**
     * An integer flag rather than a Boolean; it reads 0 when the JSON omits it.
     */
    @Json(name = "is_multiport")
    @SerializedName("is_multiport")
    var isMultiPort: Int = 0

    @Json(name = "tags")
    @SerializedName("tags")
    var tags: List<String>? = null
}
