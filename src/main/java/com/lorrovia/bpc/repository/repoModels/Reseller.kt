/*
 * Realm record for a reseller with an id, a uid string and an active flag, and no primary key.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmObject

open class Reseller : RealmObject() {
    open var id: Int? = null
    open var resellerUid: String? = null
    open var active: Boolean = true
}
