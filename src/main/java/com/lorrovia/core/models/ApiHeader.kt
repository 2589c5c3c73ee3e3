/*
 * Reply header with a numeric code and a message, read by Gson under these JSON keys.
 */
package com.lorrovia.core.models

import com.google.gson.annotations.SerializedName

class ApiHeader {
    @SerializedName("code")
    var code: Int = 0

    @SerializedName("message")
    var message: String? = null
}
