/*
 * Binds one host entry from JSON, read by Gson or Moshi, holding its validation flag, protocol and
 * nested Configuration list. Unlike host, protocol starts as an empty string rather than null.
 */
package com.lorrovia.sdk.android.data.model.multiplededicateddns

import androidx.annotation.Keep
import com.lorrovia.sdk.android.data.model.verifyhost.Configuration
import com.google.gson.annotations.SerializedName as b_2
import com.squareup.moshi.Json as k_2

@Keep
class MultipleDedicatedDNS{

    @k_2(name = "host")
    @b_2("host")
    var host: String? = null

    @k_2(name = "validated")
    @b_2("validated")
    var isValidated: Boolean = false

    @k_2(name = "protocol")
    @b_2("protocol")
    var protocol: String? = ""

    @k_2(name = "configurations")
    @b_2("configurations")
    var configurations: List<Configuration>? = null

}
