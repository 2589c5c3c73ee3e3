/*
 * Realm-stored record tying one Country, Protocol and Dns together with an optional port,
 * multiport flag and configuration version.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmObject

open class CountryProtocolDns : RealmObject() {
    var active: Boolean = true
    var configurationVersion: String? = null
    var country: Country? = null
    var dns: Dns? = null
    var id: String? = null
    var multiportEnabled: Boolean? = null
    var portNumber: Int? = null
    var protocol: Protocol? = null

}
