/*
 * Realm record for a protocol keyed by its own name string, with port settings, custom attributes
 * and a DNS list.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Protocol : RealmObject() {
    @PrimaryKey
    open var protocol: String? = null
    /**
     * Holds other Protocol objects of the same type, so protocols can reference one another.
     */
    open var protocolSwitches: RealmList<Protocol>? = null
    open var isMultiport: Boolean? = null
    open var defaultPortNumber: Int? = null
    open var multiportRange: String? = null
    open var customAttributes: RealmList<CustomAttributes>? = null
    open var dns: RealmList<Dns> = RealmList()
    open var active: Boolean = true

}
