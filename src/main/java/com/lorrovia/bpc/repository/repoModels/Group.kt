package com.lorrovia.bpc.repository.repoModels

import io.realm.q
import io.realm.t_2

open class Group : t_2() {
    var active: Boolean = true
    var id: String? = null
    var name: String? = null
    var parentGroupId: String? = null
    /**
     * channels and customAttributes start null, while the other lists start as empty q()
     * instances.
     */
    var channels: q<Channels>? = null
    var Package: q<Packages>? = q()
    var countries: q<Country>? = q()
    var cities: q<City>? = q()
    var protocols: q<Protocol>? = q()
    var customAttributes: q<CustomAttributes>? = null
    var purpose: q<Purpose>? = q()
}
