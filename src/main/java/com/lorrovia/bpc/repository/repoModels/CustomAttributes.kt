/*
 * Realm-stored attribute value that links to a MasterCustomAttribute record and holds an optional
 * string value.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmObject

open class CustomAttributes : RealmObject() {
    var active: Boolean = true
    var customAttributeId: String? = null
    var masterCustomAttribute: MasterCustomAttribute? = null
    var value: String? = null
}
