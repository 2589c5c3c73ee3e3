/*
 * Gson model of one country, extending UpdateModel. It holds ranking, coordinates, an
 * acknowledgement server, features, data centers and protocols.
 */
package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

class CountryModel : UpdateModel() {
    @SerializedName("custom_attributes")
    var customAttributes: List<CustomAttributesModel>? = null
    @SerializedName("smart_dialing_enabled")
    var isSmartDialingSupported: Boolean? = null
    /**
     * This is an Int, not a Boolean like isSmartDialingSupported, so callers compare its numeric
     * value.
     */
    @SerializedName("is_virtual")
    var isVirtual: Int? = null
    var rank: Int? = null
    var latitude: Double? = null
    var longitude: Double? = null
    @SerializedName("acknowledgement_server")
    var acknowledgementServer: String? = null
    var country: String? = null
    var name: String? = null
    /**
     * The JSON key features maps here and starts as an empty list.
     */
    @SerializedName("features")
    var supportedFeatures: List<String> = ArrayList()
    /**
     * This defaults to null, unlike CitiesModel where dataCenters starts empty.
     */
    @SerializedName("data_centers")
    var dataCenters: List<DataCenterModel>? = null
    var protocols: List<ServerProtocolModel>? = ArrayList()
}
