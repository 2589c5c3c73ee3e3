/*
 * Gson pairs a protocol string with its configuration text, plus the inherited change flags.
 */
package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

class OvpnConfigurationProtocolModel : UpdateModel() {
    @SerializedName("protocol")
    var protocol: String? = null

    @SerializedName("configuration")
    var configuration: String? = null
}
