/*
 * Realm-stored feature whose name and type are non-null and default to empty strings.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmObject

open class Feature : RealmObject() {
    var active: Boolean = true
    var id: Int? = null
    var name: String = ""
    var type :String=""
}
