package com.garvefen.core.models

import nc.b_2

class CountryModel : UpdateModel() {
    @b_2("custom_attributes")
    var customAttributes: List<CustomAttributesModel>? = null
    @b_2("smart_dialing_enabled")
    var isSmartDialingSupported: Boolean? = null
    @b_2("is_virtual")
    var isVirtual: Int? = null
    var rank: Int? = null
    var latitude: Double? = null
    var longitude: Double? = null
    @b_2("acknowledgement_server")
    var acknowledgementServer: String? = null
    var country: String? = null
    var name: String? = null
    @b_2("features")
    var supportedFeatures: List<String> = ArrayList()
    @b_2("data_centers")
    var dataCenters: List<DataCenterModel>? = null
    var protocols: List<ServerProtocolModel>? = ArrayList()
}
