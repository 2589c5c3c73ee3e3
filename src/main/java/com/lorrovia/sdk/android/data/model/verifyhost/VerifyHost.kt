/*
 * Holds a host verification reply read from JSON: a list of Configuration entries, plus a username
 * and a protocol.
 */
package com.lorrovia.sdk.android.data.model.verifyhost

import androidx.annotation.Keep
import com.squareup.moshi.Json as SmartConnectDelayedTask
import com.google.gson.annotations.SerializedName as FieldAlias

@Keep
class VerifyHost {
    @FieldAlias("configurations")
    @SmartConnectDelayedTask(name = "configurations")
    var configurations: List<Configuration>? = null

    @FieldAlias("username")
    @SmartConnectDelayedTask(name = "username")
    var username: String? = null

    /**
     * Starts as an empty string rather than null, so it stays empty when the parser leaves it
     * unset.
     */
    @FieldAlias("protocol")
    @SmartConnectDelayedTask(name = "protocol")
    var protocol: String? = ""
}
