/*
 * Realm-stored user record that holds only an optional package id, null until assigned.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmObject

open class User() : RealmObject() {
    var packageId:Int? = null
}
