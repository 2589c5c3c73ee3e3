/*
 * Holds one gateway entry's details, such as location codes, addresses, protocols and session
 * load, with empty or zero defaults for each field.
 */
package com.valtavo.core.model

data class GatewaySection(
    val teamName: String = "",
    val city_iso_code: String = "",
    val country_iso_code: String = "",
    val dns: String = "",
    val ip: String = "",
    val serverName: String = "",
    val ovpn_config_version : String = "",
    val slug : String = "",
    val serverType : String = "",
    val domainIdentifier : String = "",
    val supportedProtocols : ArrayList<String> = arrayListOf(),
    val activeSessions : Int = 0,
    val connectionLimit: Int = 0
)
