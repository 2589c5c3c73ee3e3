/*
 * Realm-persisted country record, mapped from JSON by Gson, that groups cities, data centers,
 * protocols and features. It declares no primary key.
 */
package com.lorrovia.bpc.repository.repoModels

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class Country : RealmObject() {
    /**
     * Stays null when the JSON lacks this key.
     */
    @SerializedName("smartDialingSupported")
    var isSmartDialingSupported: Boolean? = null

    /**
     * Holds the JSON "virtual" value as an Int, not a Boolean.
     */
    @SerializedName("virtual")
    var isVirtual: Int? = null

    @SerializedName("active")
    var active = true

    var acknowledgementServer: String? = null

    var cities: RealmList<City>? = RealmList()

    /**
     * Defaults to "US" when not set.
     */
    var country = "US"
    var countryProtocolDns = RealmList<CountryProtocolDns>()

    /**
     * This and dataCenters start null, while the other lists start empty.
     */
    var customAttributes: RealmList<CustomAttributes>? = null

    var dataCenters: RealmList<DataCenter>? = null
    var features: RealmList<Feature> = RealmList()

    @SerializedName("latitude")
    var latitude: Double? = null

    @SerializedName("longitude")
    var longitude: Double? = null

    @SerializedName("name")
    var name: String? = null

    var protocols: RealmList<Protocol>? = RealmList()

    var rank: Int? = null

    var supportedFeatures: RealmList<String> = RealmList()

}
