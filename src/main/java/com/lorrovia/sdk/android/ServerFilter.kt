/*
 * Names one server by nasidentifier and marks it include or exclude under those two JSON keys;
 * init copies the constructor arguments over the declared defaults.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class ServerFilter(
    nasIdentifier: String,
    filterType: ServerFilterType
) {
    @SerializedName("nasidentifier")
    @Json(name = "nasidentifier")
    var nasIdentifier: String = ""

    @SerializedName("type")
    @Json(name = "type")
    var filterType: ServerFilterType = ServerFilterType.INCLUDE

    init {
        this.nasIdentifier = nasIdentifier
        this.filterType = filterType
    }
}
