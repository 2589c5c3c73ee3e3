package com.lorrovia.proxy.data.model

import com.google.gson.annotations.SerializedName
/**
 * A code or responseCode of -1 means the value was never set, so check for it before comparing.
 */
data class ProxyResponseHeader(
    @SerializedName("code")
    val code: Int = -1,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("Server-Checksum")
    val serverChecksum: String? = null,
    @SerializedName("response_code")
    val responseCode: Int = -1,
)
