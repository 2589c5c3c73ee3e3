/*
 * Realm record linking one Protocol to its configuration text, with an active flag.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmObject

open class OvpnConfigurationProtocol : RealmObject() {
    open var protocol: Protocol?=null
    open var configuration:String?=null
    open var active:Boolean=true
}
