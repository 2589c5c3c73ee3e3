package com.lorrovia.proxy.data.model

import com.google.gson.annotations.SerializedName
/**
 * Every field is a non-null String, ports included, so callers must convert the ports before using
 * them as numbers.
 */
data class ProxyCountry(
   @SerializedName("allowed_to_free")
   val allowedToFree: String,
   @SerializedName("code")
   val isoCode: String,
   @SerializedName("defaultCountry")
   val defaultCountry: String,
   @SerializedName("failover_host")
   val failoverHost: String,
   @SerializedName("failover_port")
   val failoverPort: String,
   @SerializedName("failover_port_https")
   val failoverPortHttps: String,
   @SerializedName("name")
   val name: String,
)
