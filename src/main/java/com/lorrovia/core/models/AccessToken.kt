/*
 * Gson model of the token payload; each property maps to its same-named JSON key, and absent keys
 * leave the strings null and expiry at 0.
 */
package com.lorrovia.core.models

import com.google.gson.annotations.SerializedName

class AccessToken {
    @SerializedName("accessToken")
    var accessToken: String? = null

    @SerializedName("refreshToken")
    var refreshToken: String? = null

    @SerializedName("resellerUid")
    var resellerUid: String? = null

    @SerializedName("resellerId")
    var resellerId: String? = null

    @SerializedName("expiry")
    var expiry = 0
}
