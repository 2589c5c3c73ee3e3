/*
 * Realm-stored attribute record whose id, attribute and type strings are all nullable.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmObject

open class MasterCustomAttribute : RealmObject() {
    var active: Boolean = true
    var id: String? = null
    var attribute: String? = null
    var type: String? = null
}
