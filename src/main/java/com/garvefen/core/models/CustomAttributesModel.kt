package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

/**
 * A custom attribute value; id is the master attribute's id.
 */
class CustomAttributesModel : UpdateModel() {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("value")
    var value: String? = null
}
