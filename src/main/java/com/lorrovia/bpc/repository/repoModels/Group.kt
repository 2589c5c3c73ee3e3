package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmList
import io.realm.RealmObject

open class Group : RealmObject() {
    var active: Boolean = true
    var id: String? = null
    var name: String? = null
    var parentGroupId: String? = null
    /**
     * channels and customAttributes start null, while the other lists start as empty RealmList()
     * instances.
     */
    var channels: RealmList<Channels>? = null
    var Package: RealmList<Packages>? = RealmList()
    var countries: RealmList<Country>? = RealmList()
    var cities: RealmList<City>? = RealmList()
    var protocols: RealmList<Protocol>? = RealmList()
    var customAttributes: RealmList<CustomAttributes>? = null
    var purpose: RealmList<Purpose>? = RealmList()
}
