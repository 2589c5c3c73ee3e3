/*
 * Realm-stored holder for one optional local data timestamp, which is null until set.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmObject

open class Timestamp() : RealmObject() {
    var localDataTimestamp: Int? = null
}
