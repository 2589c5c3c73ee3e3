package com.garvefen.core.models

import nc.b_2

class CitiesModel : UpdateModel() {
    @b_2("custom_attributes")
    var customAttributes: List<CustomAttributesModel>? = null
    var id: Int? = null
    var name: String? = null
    var country: String? = null
    @b_2("data_centers")
    var dataCenters: List<DataCenterModel>? = ArrayList()
    @b_2("features")
    var supportedFeatures: List<String> = ArrayList()
    var protocols: List<ServerProtocolModel>? = ArrayList()


}
