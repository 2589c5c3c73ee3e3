/*
 * Gson model of one data center, extending UpdateModel, with its name, id, attributes and network
 * address.
 */
package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

class DataCenterModel : UpdateModel() {
    var name: String? = null
    var id: Int? = null
    @SerializedName("custom_attributes")
    var customAttributes: List<CustomAttributesModel>? = null
    /**
     * Both hostname and ip are nullable, so either may be missing for a given entry.
     */
    @SerializedName("hostname")
    var hostname: String? = null
    @SerializedName("ip")
    var ip: String? = null
}
