/*
 * Realm-stored active flag with a VPN username and password, both nullable.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmObject

open class DefaultAccount : RealmObject() {
    var active: Boolean = true
    var vpnPassword: String? = null
    var vpnUsername: String? = null
}
