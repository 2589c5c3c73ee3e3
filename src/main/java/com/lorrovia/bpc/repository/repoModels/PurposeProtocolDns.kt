/*
 * Realm record joining a Protocol, a Dns and a Purpose with port settings, an active flag and a
 * configuration version.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmObject

open class PurposeProtocolDns : RealmObject() {
    open var protocol: Protocol? = null
    open var dns: Dns? = null
    open var purpose: Purpose? = null
    open var multiportEnabled: Boolean? = null
    open var portNumber: Int? = null
    open var active: Boolean = true
    open var configurationVersion: String? = null
}
