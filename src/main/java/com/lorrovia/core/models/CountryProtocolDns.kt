/*
 * Links a country to one protocol with its DNS, port and configuration version.
 */
package com.lorrovia.core.models

class CountryProtocolDns {
    var id: String? = null
    var country: Country? = null
    var protocol: Protocol? = null
    var dns: Dns? = null
    var portNumber: Int? = null
    var multiportEnabled: Boolean? = null
    var configurationVersion: String? = null
    var active: Boolean = true
}
