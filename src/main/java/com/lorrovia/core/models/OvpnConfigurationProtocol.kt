/*
 * Pairs one protocol with its configuration text, as OvpnConfigurationProtocolMapperImpl builds
 * it.
 */
package com.lorrovia.core.models

class OvpnConfigurationProtocol {
    var protocol: Protocol? = null
    var configuration: String? = null
    var active: Boolean = true
}
