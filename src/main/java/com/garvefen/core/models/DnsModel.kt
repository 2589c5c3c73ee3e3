/*
 * Gson reads id, name, hostname and type of a Dns entry, plus the inherited change flags.
 */
package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

class DnsModel : UpdateModel() {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("hostname")
    var hostname: String? = null

    @SerializedName("type")
    var type: String? = null
}
