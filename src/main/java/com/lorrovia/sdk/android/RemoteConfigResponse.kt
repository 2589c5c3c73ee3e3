/*
 * Top-level remote config reply: a body with the settings and a header, either left null if
 * missing.
 */
package com.lorrovia.sdk.android

import com.lorrovia.sdk.android.data.model.Header
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

internal class RemoteConfigResponse {

    @SerializedName("body")
    @Json(name = "body")
    var body: RemoteConfigBody? = null
        private set

    @SerializedName("header")
    @Json(name = "header")
    private var header: Header? = null
}
