/*
 * Realm record pairing a configuration version and an active flag with a list of per-protocol
 * configuration entries.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmList
import io.realm.RealmObject

open class OvpnConfiguration : RealmObject() {
    open var configurationVersion:String?=null
    open var active:Boolean=true
    open var protocols:RealmList<OvpnConfigurationProtocol>?=null
}
