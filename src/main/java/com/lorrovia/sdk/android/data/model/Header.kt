package com.lorrovia.sdk.android.data.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * Header of every API reply: code 1 means success, any other code is the error with its message.
 */
class Header {
    @Json(name = "code")
    @SerializedName("code")
    var code: Int = 0

    @Json(name = "message")
    @SerializedName("message")
    var message: String? = null
}
