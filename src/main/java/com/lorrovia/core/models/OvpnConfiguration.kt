/*
 * Groups per-protocol configurations under one configuration version string.
 */
package com.lorrovia.core.models

class OvpnConfiguration {
    var configurationVersion: String? = null
    var protocols: MutableList<OvpnConfigurationProtocol>? = null
    var active: Boolean = true
}
