/*
 * Maps one acknowledgement server JSON object holding a single nullable dns string.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName as b_2
import com.squareup.moshi.Json as k_2

class InventoryAcknowledgementServer {
    @k_2(name = "dns")
    @b_2("dns")
    var dns: String? = ""
}
