package com.lorrovia.proxy.data.model

import com.google.gson.annotations.SerializedName
/**
 * Unlike the other models, every field is non-null with no default. The url and packageName
 * properties carry the tags site_url and package_name.
 */
data class ProxyChannel(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String,
    @SerializedName("slug") val slug: String,
    @SerializedName("country") val country: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("site_url") val url: String,
    @SerializedName("package_name") val packageName: String,
    @SerializedName("failover_host") val failoverHost: String,
    @SerializedName("failover_port") val failoverPort: String,
    @SerializedName("failover_port_https") val failoverPortHttps: String,

    )
