/*
 * Holds a reseller id and a uid string that Gson reads from the JSON key "Uid".
 */
package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

class ResellerModel  : UpdateModel()  {

    /**
     * Reseller Id | id
     */
    var id: Int? = null

    /**
     * resellerUid | Uid
     */
    @SerializedName("Uid")
    var resellerUid: String? = null
}
