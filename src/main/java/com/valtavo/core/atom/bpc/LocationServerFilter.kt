/*
 * Gson model of one server filter entry, with JSON keys fixed by SerializedName; isIncluded may be
 * null.
 */
package com.valtavo.core.atom.bpc

import com.google.gson.annotations.SerializedName

class LocationServerFilter(
    @SerializedName("nasIdentifier")
    var nasIdentifier: String = "",
    @SerializedName("isIncluded")
    var isIncluded: Boolean? = null,
    @SerializedName("locationName")
    var locationName: String = ""
)
