package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS
import com.squareup.moshi.Json

/**
 * Reply to a dedicated-host validation: each host with its validation result and configurations.
 */
class MultipleDedicatedDNSBody {
    @Json(name = "hosts")
    @SerializedName("hosts")
    var hosts: List<MultipleDedicatedDNS>? = null
}
