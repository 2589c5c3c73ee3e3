package com.valtavo.core.data.inventory

import serialization.FieldAlias

/**
 * Every field, ports and allowed_to_free included, holds the raw String from the payload, so
 * callers must parse the ports themselves. Each FieldAlias names the source key, and
 * "defaultCountry" is the only camelCase one.
 */
data class ProxyCountryModel (

	@field:FieldAlias("allowed_to_free")
	val allowedToFree : String,
    @field:FieldAlias("defaultCountry")
	val defaultCountry : String,
	@field:FieldAlias("failover_host")
	val failoverHost : String,
	@field:FieldAlias("failover_port")
	val failoverPort : String,
	@field:FieldAlias("failover_port_https")
	val failoverPortHttps : String,
	@field:FieldAlias("code")
	val code : String,
	@field:FieldAlias("name")
	val name : String
)
