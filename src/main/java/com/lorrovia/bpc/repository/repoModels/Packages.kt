/*
 * Realm record for a package keyed by a string id. Its limits (accounts, sessions, concurrent
 * users, multi-login) are stored as strings, and it links to purposes, cities, channels,
 * protocols, countries and custom attributes.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Packages : RealmObject() {
    /**
     * Primary key, so Realm holds at most one Packages object per id.
     */
    @PrimaryKey
    open var id: String? = null
    open var name: String? = null
    open var accounts: String? = null
    open var sessionLimit: String? = null
    open var concurrentUsers: String? = null
    open var multiLogin: String? = null
    open var purpose: RealmList<Purpose>? = null
    open var cities: RealmList<City>? = RealmList()
    open var channels: RealmList<Channels>? = RealmList()
    open var customAttributes: RealmList<CustomAttributes>? = null
    open var protocols: RealmList<Protocol>? = RealmList()
    open var countries: RealmList<Country>? = RealmList()
    open var active: Boolean = true
}
