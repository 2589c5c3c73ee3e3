package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * One fallback of an inventory protocol: the protocol dialed next when the first one fails.
 */
class InventoryProtocolSwitch {
    @Json(name = "protocol")
    @SerializedName("protocol")
    var protocol: String? = null
}
