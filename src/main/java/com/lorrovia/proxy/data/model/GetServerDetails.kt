package com.lorrovia.proxy.data.model

import com.google.gson.annotations.SerializedName
/**
 * Coordinates and ports are nullable strings, so callers must handle null or non-numeric text
 * before using them as numbers.
 */
data class GetServerDetails(
    @SerializedName("latitude")
    var latitude: String?,
    @SerializedName("longitude")
    var longitude: String?,
    @SerializedName("proxy_host")
    var proxyHost: String?,
    @SerializedName("proxy_ip_address")
    var proxyIpAddress: String?,
    @SerializedName("proxy_port")
    var proxyPort: String?,
    @SerializedName("proxy_port_https")
    var proxyPortHttps: String?,
    @SerializedName("usid")
    var usid: String?
)
