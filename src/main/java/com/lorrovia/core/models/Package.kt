/*
 * Describes a package's limits, kept as nullable strings except the Int bandwidth, and the
 * purposes, cities, channels, protocols and countries it covers. LocalData lists packages under
 * inventoryPackages.
 */
package com.lorrovia.core.models

class Package {
    var id: String? = null
    var name: String? = null
    var accounts: String? = null
    var sessionLimit: String? = null
    var concurrentUsers: String? = null
    var multiLogin: String? = null
    var bandwidth: Int? = null
    var purpose: MutableList<Purpose>? = null
    var cities: MutableList<City>? = null
    var channels: MutableList<Channel>? = null
    var customAttributes: MutableList<CustomAttribute?>? = null
    var protocols: MutableList<Protocol>? = null
    var countries: MutableList<Country>? = null
    var active: Boolean = true
}
