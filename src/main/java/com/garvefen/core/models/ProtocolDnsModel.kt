/*
 * Describes one protocol's DNS setting, extending UpdateModel. Every field carries both Gson and
 * Moshi annotations, so either library maps the same snake_case keys.
 */
package com.garvefen.core.models

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class ProtocolDnsModel : UpdateModel() {
    @SerializedName("dns_id")
    @Json(name = "dns_id")
    var dnsId: Int? = null

    /**
     * This is a non-null Boolean that starts as false.
     */
    @SerializedName("multiport_enabled")
    @Json(name = "multiport_enabled")
    var multiportEnabled = false

    @SerializedName("port_number")
    @Json(name = "port_number")
    var portNumber: Int? = null

    @SerializedName("configuration_version")
    @Json(name = "configuration_version")
    var configurationVersion: String? = null
}
