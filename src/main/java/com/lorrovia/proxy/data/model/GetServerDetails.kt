/*
 * Holds a proxy server's location and endpoint, parsed by Gson from snake_case JSON keys; every
 * field, including coordinates and ports, is a nullable string.
 */
package com.lorrovia.proxy.data.model

import com.google.gson.annotations.SerializedName as b_2

data class GetServerDetails(
    @b_2("latitude")
    var latitude: String?,
    @b_2("longitude")
    var longitude: String?,
    @b_2("proxy_host")
    var proxyHost: String?,
    @b_2("proxy_ip_address")
    var proxyIpAddress: String?,
    @b_2("proxy_port")
    var proxyPort: String?,
    @b_2("proxy_port_https")
    var proxyPortHttps: String?,
    @b_2("usid")
    var usid: String?
)
