/*
 * Realm-stored data center record that Gson can also fill from JSON, where several JSON keys
 * differ from the field names.
 */
package com.lorrovia.bpc.repository.repoModels

import io.realm.RealmList
import io.realm.RealmObject
import com.google.gson.annotations.SerializedName

open class DataCenter : RealmObject() {

    var active: Boolean = true
    var id: Int? = null

    var name: String? = null

    /**
     * Gson reads the JSON key "ip" into this field.
     */
    @SerializedName("ip")
    var pingIpAddress: String? = null

    @SerializedName("hostname")
    var hostName: String? = null

    @SerializedName("custom_attributes")
    var customAttributes: RealmList<CustomAttributes>? = null


}
