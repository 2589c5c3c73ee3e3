/*
 * Describes one proxy channel read by Gson, with non-null strings for identity, display, site and
 * package, plus a failover host and plain and HTTPS ports.
 */
package com.lorrovia.proxy.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * site_url fills url and package_name fills packageName; the failover fields come from snake_case
 * keys.
 */
data class ProxyChannel(
    @b_2("code") val code: String,
    @b_2("name") val name: String,
    @b_2("slug") val slug: String,
    @b_2("country") val country: String,
    @b_2("icon") val icon: String,
    @b_2("site_url") val url: String,
    @b_2("package_name") val packageName: String,
    @b_2("failover_host") val failoverHost: String,
    @b_2("failover_port") val failoverPort: String,
    @b_2("failover_port_https") val failoverPortHttps: String,

    )
