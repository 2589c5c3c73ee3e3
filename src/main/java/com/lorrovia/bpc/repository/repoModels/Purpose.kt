/*
 * Realm record for a purpose keyed by an Int id, linking countries, protocols and custom
 * attributes.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Purpose : RealmObject() {
    @PrimaryKey
    open var id: Int? = null
    open var name: String? = null
    open var customAttributes: RealmList<CustomAttributes>? = null
    open var countries: RealmList<Country>? = RealmList()
    open var protocols: RealmList<Protocol>? = RealmList()
    /**
     * Each PurposeProtocolDns entry also links back to a Purpose, so the two types reference each
     * other.
     */
    open var purposeProtocolDns: RealmList<PurposeProtocolDns> = RealmList()
    open var active: Boolean = true
}
