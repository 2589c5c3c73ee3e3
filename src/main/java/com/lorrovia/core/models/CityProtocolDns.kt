/*
 * Links a city to one protocol with its DNS, port and configuration version.
 */
package com.lorrovia.core.models

class CityProtocolDns {
    var id: String? = null
    var city: City? = null
    var protocol: Protocol? = null
    var dns: Dns? = null
    var portNumber: Int? = null
    var multiportEnabled: Boolean? = null
    var configurationVersion: String? = null
    var active: Boolean = true
}
