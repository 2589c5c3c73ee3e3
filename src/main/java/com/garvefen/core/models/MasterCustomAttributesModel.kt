/*
 * Gson fills id, attribute and type here, plus the added, updated and deleted flags inherited.
 */
package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

class MasterCustomAttributesModel : UpdateModel() {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("attribute")
    var attribute: String? = null

    @SerializedName("type")
    var type: String? = null
}
