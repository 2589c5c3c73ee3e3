package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * A data centre of the inventory. reachable and responseTime are not in the JSON: the ping fills
 * them.
 */
class InventoryDataCenter {
    @Json(name = "id")
    @SerializedName("id")
    var id: Int? = null

    @Json(name = "name")
    @SerializedName("name")
    var name: String? = null

    @Json(name = "ip")
    @SerializedName("ip")
    var pingIpAddress: String? = null

    @Json(name = "hostname")
    @SerializedName("hostname")
    var hostName: String? = null

    @Transient
    var reachable: Boolean = false

    @Transient
    var responseTime: Int = 0
}
