package com.lorrovia.proxy.data.model

import com.google.gson.annotations.SerializedName
/**
 * time has no SerializedName tag and defaults to the moment this object is built, in epoch milliseconds.
 * expiry stays a nullable string.
 */
data class ProxyAccessTokenData(
    @SerializedName("accessToken") val accessToken: String? = null,
    @SerializedName("refreshToken") val refreshToken: String? = null,
    @SerializedName("expiry") val expiry: String? = null,
    @SerializedName("clientId") val clientId: String? = null,
    @SerializedName("clientType") val clientType: String? = null,
    @SerializedName("clientEmail") val email: String? = null,
    @SerializedName("clientUuid") val clientUUID: String? = null,
    var time: Long = System.currentTimeMillis()
)
