/*
 * Holds a VPN username and password read from JSON, with each field given the same key for both
 * Gson and Moshi.
 */
package com.lorrovia.sdk.android.data.model.user

import androidx.annotation.Keep
import com.squareup.moshi.Json as SmartConnectDelayedTask
import com.google.gson.annotations.SerializedName as FieldAlias

@Keep
class VpnUserModel {
    @FieldAlias("vpnUsername")
    @SmartConnectDelayedTask(name = "vpnUsername")
    val vpnUsername: String? = null

    @FieldAlias("vpnPassword")
    @SmartConnectDelayedTask(name = "vpnPassword")
    val vpnPassword: String? = null
}
