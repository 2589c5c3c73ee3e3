package com.garvefen.core.models

import nc.b_2

class DataCenterModel : UpdateModel() {
    var name: String? = null
    var id: Int? = null
    @b_2("custom_attributes")
    var customAttributes: List<CustomAttributesModel>? = null
    /**
     * The hostname and ip are set independently, and either may be null.
     */
    @b_2("hostname")
    var hostname: String? = null
    @b_2("ip")
    var ip: String? = null
}
