package com.lorrovia.sdk.android.data.model.speedtest

import com.google.gson.annotations.SerializedName
import com.lorrovia.sdk.android.data.model.Header
import com.squareup.moshi.Json
import java.util.Queue

/**
 * Reply of the fastest-server search: the servers to dial, best first. The repository attaches the
 * reply's header.
 */
class SpeedTestBody {
    @Json(name = "servers")
    @SerializedName("servers")
    var serverQueue: Queue<Server>? = null

    @Transient
    var header: Header? = null
}
