package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
class InventoryAcknowledgementServer {
    /**
     * Starts as an empty string rather than null, though the type still permits null.
     */
    @Json(name = "dns")
    @SerializedName("dns")
    var dns: String? = ""
}
