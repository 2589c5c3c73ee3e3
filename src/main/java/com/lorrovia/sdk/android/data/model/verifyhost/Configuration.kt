package com.lorrovia.sdk.android.data.model.verifyhost

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.google.gson.annotations.SerializedName
/**
 * An element of VerifyHost.configurations. Both fields are nullable, so callers must handle an
 * absent value.
 */
@Keep
class Configuration {
    @SerializedName("configuration")
    @Json(name = "configuration")
    var configuration: String? = null

    @SerializedName("configuration_version")
    @Json(name = "configuration_version")
    var configurationVersion: String? = null
}
