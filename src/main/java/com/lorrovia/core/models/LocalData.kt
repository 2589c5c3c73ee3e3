/*
 * Every list starts as null rather than empty, so a section that was never filled reads as null.
 * LocalDataMapper converts this object between its model, core and stored forms, and timestamp
 * carries the local data timestamp.
 */
package com.lorrovia.core.models

/**
 * The whole inventory at once; the packages are kept under [inventoryPackages].
 */
class LocalData {
    var code: Int = 0
    var channels: MutableList<Channel>? = null
    var groups: MutableList<Group>? = null
    var cities: MutableList<City>? = null
    var countries: MutableList<Country>? = null
    var protocols: MutableList<Protocol>? = null
    var reseller: Reseller? = null
    var dataCenters: MutableList<DataCenter>? = null
    var dns: MutableList<Dns>? = null
    var inventoryPackages: MutableList<Package>? = null
    /**
     * Holds attribute definitions, whereas the customAttributes lists on other items hold values
     * that point to these.
     */
    var customAttributes: MutableList<MasterCustomAttribute>? = null
    var defaultAccount: MutableList<DefaultAccount>? = null
    var features: MutableList<Feature>? = null
    var purposes: MutableList<Purpose>? = null
    var ovpnConfiguration: MutableList<OvpnConfiguration>? = null
    var timestamp: Timestamp? = null
    var active: Boolean = true
}
