/*
 * Carries access and refresh tokens with expiry and client identity, where each Gson-mapped field
 * is nullable and defaults to null.
 */
package com.lorrovia.proxy.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * time has no JSON key and takes System.currentTimeMillis() when built through the Kotlin
 * constructor; clientEmail fills email and clientUuid fills clientUUID.
 */
data class ProxyAccessTokenData(
    @b_2("accessToken") val accessToken: String? = null,
    @b_2("refreshToken") val refreshToken: String? = null,
    @b_2("expiry") val expiry: String? = null,
    @b_2("clientId") val clientId: String? = null,
    @b_2("clientType") val clientType: String? = null,
    @b_2("clientEmail") val email: String? = null,
    @b_2("clientUuid") val clientUUID: String? = null,
    var time: Long = System.currentTimeMillis()
)
