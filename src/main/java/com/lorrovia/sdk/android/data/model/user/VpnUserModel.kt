package com.lorrovia.sdk.android.data.model.user

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.google.gson.annotations.SerializedName
/**
 * Read-only and null by default; no code here ever assigns either field.
 */
@Keep
class VpnUserModel {
    @SerializedName("vpnUsername")
    @Json(name = "vpnUsername")
    val vpnUsername: String? = null

    @SerializedName("vpnPassword")
    @Json(name = "vpnPassword")
    val vpnPassword: String? = null
}
