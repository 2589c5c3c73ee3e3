/*
 * Gson model for one proxy country, mapping each JSON key to a string field, ports included; Gson
 * can still leave absent keys null despite non-null types.
 */
package com.valtavo.core.data.inventory

import com.google.gson.annotations.SerializedName

data class ProxyCountryModel (

	@field:SerializedName("allowed_to_free")
	val allowedToFree : String,
    @field:SerializedName("defaultCountry")
	val defaultCountry : String,
	@field:SerializedName("failover_host")
	val failoverHost : String,
	@field:SerializedName("failover_port")
	val failoverPort : String,
	@field:SerializedName("failover_port_https")
	val failoverPortHttps : String,
	@field:SerializedName("code")
	val code : String,
	@field:SerializedName("name")
	val name : String
)
