/*
 * Maps the JSON body's remote_config object; stays null when that key is missing.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

internal class RemoteConfigBody {

    @SerializedName("remote_config")
    @Json(name = "remote_config")
    var remoteConfig: RemoteConfig? = null

}
