/*
 * Realm-stored container that keeps every cached list in one object, along with a reseller, a
 * numeric code and a timestamp.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmList
import io.realm.RealmObject

open class LocalData : RealmObject() {
    var active: Boolean = true
    /**
     * Defaults to 0 when unset, since it is a non-null Int.
     */
    var code: Int = 0
    /**
     * Every list here starts null rather than empty, so readers must handle null before they
     * iterate.
     */
    var channels: RealmList<Channels>? = null
    var groups: RealmList<Group>? = null
    var cities: RealmList<City>? = null
    var countries: RealmList<Country>? = null
    var protocols: RealmList<Protocol>? = null
    var reseller: Reseller? = null
    var dataCenters: RealmList<DataCenter>? = null
    var dns: RealmList<Dns>? = null
    var smartConnect: RealmList<SmartConnect>? = null
    var packages: RealmList<Packages>? = null
    /**
     * Holds MasterCustomAttribute records, not the CustomAttributes values that DataCenter and
     * Group carry.
     */
    var customAttributes: RealmList<MasterCustomAttribute>? = null
    var defaultAccount: RealmList<DefaultAccount>? = null
    var features: RealmList<Feature>? = null
    var purposes: RealmList<Purpose>? = null

    var ovpnConfiguration: RealmList<OvpnConfiguration>? = null

    var timestamp: Timestamp? = null
}
