/*
 * Realm-persisted city record with Gson key mappings. It holds the city's per-protocol DNS
 * entries, data centers, protocols and two feature lists.
 */
package com.lorrovia.bpc.repository.repoModels

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class City : RealmObject() {
    @SerializedName("active")
    var active = true

    /**
     * Each list here has a non-null type and starts empty, so it can be iterated without null
     * checks.
     */
    var cityProtocolDns = RealmList<CityProtocolDns>()

    @SerializedName("country")
    var country: String? = null

    var customAttributes: RealmList<CustomAttributes> = RealmList()

    var dataCenters: RealmList<DataCenter> = RealmList()

    /**
     * Primary key: saving another City with the same id replaces the stored row.
     */
    @PrimaryKey
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("name")
    var name: String? = null

    var protocols: RealmList<Protocol> = RealmList()

    var supportedFeatures: RealmList<String> = RealmList()

    var features: RealmList<Feature> = RealmList()

}
