package com.lorrovia.bpc.repository.repoModels

import io.realm.q
import io.realm.t_2

/**
 * Every collection and the timestamp stay null until filled, and code starts at 0.
 */
open class LocalData : t_2() {
    var active: Boolean = true
    var code: Int = 0
    var channels: q<Channels>? = null
    var groups: q<Group>? = null
    var cities: q<City>? = null
    var countries: q<Country>? = null
    var protocols: q<Protocol>? = null
    var reseller: Reseller? = null
    var dataCenters: q<DataCenter>? = null
    var dns: q<Dns>? = null
    var smartConnect: q<SmartConnect>? = null
    var packages: q<Packages>? = null
    var customAttributes: q<MasterCustomAttribute>? = null
    var defaultAccount: q<DefaultAccount>? = null
    var features: q<Feature>? = null
    var purposes: q<Purpose>? = null

    var ovpnConfiguration: q<OvpnConfiguration>? = null

    var timestamp: Timestamp? = null
}
