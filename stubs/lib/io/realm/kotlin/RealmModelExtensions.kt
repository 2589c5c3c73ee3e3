/*
 * Stand-in for Realm Java's Kotlin extensions (io.realm.kotlin): deleteFromRealm on any model.
 */
package io.realm.kotlin

import io.realm.RealmModel
import io.realm.RealmObject

fun RealmModel.deleteFromRealm() {
    RealmObject.deleteFromRealm(this)
}
