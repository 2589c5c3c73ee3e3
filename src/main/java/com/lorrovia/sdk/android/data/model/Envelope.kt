package com.lorrovia.sdk.android.data.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * Every API reply: the header (code and message) and the body it carries.
 */
class Envelope<T> {
    @Json(name = "header")
    @SerializedName("header")
    var header: Header = Header()

    @Json(name = "body")
    @SerializedName("body")
    var body: T? = null
}
