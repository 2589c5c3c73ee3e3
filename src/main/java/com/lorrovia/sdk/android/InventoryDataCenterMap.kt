package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * A city's reference to a data centre of the inventory, by id.
 */
class InventoryDataCenterMap {
    @Json(name = "id")
    @SerializedName("id")
    var id: Int? = null
}
