/*
 * Maps one country JSON entry, including its failover host and ports, onto properties through the
 * aliased Gson SerializedName annotation.
 */
package com.lorrovia.proxy.data.model

import com.google.gson.annotations.SerializedName as FieldAlias

/**
 * Every field is kept as a String, ports included.
 */
data class ProxyCountry(
   @FieldAlias("allowed_to_free")
   val allowedToFree: String,
   @FieldAlias("code")
   val isoCode: String,
   @FieldAlias("defaultCountry")
   val defaultCountry: String,
   @FieldAlias("failover_host")
   val failoverHost: String,
   @FieldAlias("failover_port")
   val failoverPort: String,
   @FieldAlias("failover_port_https")
   val failoverPortHttps: String,
   @FieldAlias("name")
   val name: String,
)
