package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

/**
 * Base of the inventory DTOs: tells an inventory update whether the item was added, updated or
 * deleted since the last sync.
 */
open class UpdateModel {
    @SerializedName("added")
    var added: Boolean = false

    @SerializedName("updated")
    var updated: Boolean = false

    @SerializedName("deleted")
    var deleted: Boolean = false
}
