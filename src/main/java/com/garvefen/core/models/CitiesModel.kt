/*
 * Gson model of one city, extending UpdateModel. It lists its data centers, supported features and
 * protocols.
 */
package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

class CitiesModel : UpdateModel() {
    @SerializedName("custom_attributes")
    var customAttributes: List<CustomAttributesModel>? = null
    var id: Int? = null
    var name: String? = null
    var country: String? = null
    /**
     * The lists start empty, so a city whose JSON omits these keys still yields an empty list
     * instead of null.
     */
    @SerializedName("data_centers")
    var dataCenters: List<DataCenterModel>? = ArrayList()
    @SerializedName("features")
    var supportedFeatures: List<String> = ArrayList()
    var protocols: List<ServerProtocolModel>? = ArrayList()


}
