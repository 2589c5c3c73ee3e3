/*
 * Realm record keyed by an Int id that names a smart-connect option and holds its protocols and
 * per-protocol DNS entries.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class SmartConnect : RealmObject() {
    @PrimaryKey
    open var id: Int? = null
    open var name: String? = null
    open var title: String? = null
    open var protocols: RealmList<Protocol>? = null
    open var smartConnectProtocolDns: RealmList<SmartConnectProtocolDns> = RealmList()
    open var active: Boolean = true
}
