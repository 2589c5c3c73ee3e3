package com.lorrovia.sdk.android.data.model.verifyhost

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.google.gson.annotations.SerializedName
@Keep
class VerifyHost {
    @SerializedName("configurations")
    @Json(name = "configurations")
    var configurations: List<Configuration>? = null

    @SerializedName("username")
    @Json(name = "username")
    var username: String? = null

    /**
     * Unlike the other fields, this defaults to an empty string rather than null, yet it stays
     * nullable.
     */
    @SerializedName("protocol")
    @Json(name = "protocol")
    var protocol: String? = ""
}
