package com.lorrovia.bpc.repository.repoModels

import io.realm.q
import io.realm.t_2
import nc.b_2

/**
 * The id is nullable, so a data center can exist before an id is assigned.
 */
open class DataCenter : t_2() {

    var active: Boolean = true
    var id: Int? = null

    var name: String? = null

    @b_2("ip")
    var pingIpAddress: String? = null

    @b_2("hostname")
    var hostName: String? = null

    @b_2("custom_attributes")
    var customAttributes: q<CustomAttributes>? = null


}
