/*
 * Stores a DNS entry in Realm, keyed by id. The class is open because Realm subclasses model
 * classes.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Dns : RealmObject() {
    var active: Boolean = true

    @PrimaryKey
    var id: Int? = null
    var name: String? = null
    var hostname: String? = null
    var type: String? = null
}
