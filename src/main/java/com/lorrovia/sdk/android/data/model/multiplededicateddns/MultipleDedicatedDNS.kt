package com.lorrovia.sdk.android.data.model.multiplededicateddns

import androidx.annotation.Keep
import com.lorrovia.sdk.android.data.model.verifyhost.Configuration
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
@Keep
class MultipleDedicatedDNS{

    @Json(name = "host")
    @SerializedName("host")
    var host: String? = null

    @Json(name = "validated")
    @SerializedName("validated")
    var isValidated: Boolean = false

    /**
     * Starts as an empty string rather than null, unlike host.
     */
    @Json(name = "protocol")
    @SerializedName("protocol")
    var protocol: String? = ""

    @Json(name = "configurations")
    @SerializedName("configurations")
    var configurations: List<Configuration>? = null

}
