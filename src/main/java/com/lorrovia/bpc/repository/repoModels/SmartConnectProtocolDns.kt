/*
 * Realm-stored record that ties a protocol and DNS choice to port, multiport and version settings.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmObject

open class SmartConnectProtocolDns() : RealmObject(){
    var protocol: Protocol? = null
    var dns: Dns? = null
    var portNumber:Int?= null
    var multiportEnabled:Boolean?= null
    var configurationVersion:String?= null
    /**
     * New records start active.
     */
    var active:Boolean = true
    var smartConnect: SmartConnect? =null
}
