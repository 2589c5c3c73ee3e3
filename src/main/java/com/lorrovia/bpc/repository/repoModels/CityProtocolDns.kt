/*
 * Realm row that ties one city to a protocol, a Dns entry and a port.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class CityProtocolDns : RealmObject() {
    var active = true
    /**
     * Realm does not link this back to City.cityProtocolDns by itself.
     */
    var city: City? = null
    var configurationVersion: String? = null
    var dns: Dns? = null

    @PrimaryKey
    var id: String? = null

    var multiportEnabled: Boolean? = null
    var portNumber: Int? = null
    var protocol: Protocol? = null

}
