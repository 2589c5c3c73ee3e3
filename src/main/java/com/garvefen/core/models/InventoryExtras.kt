/*
 * Extras block of the inventory response: an override flag and an optional timestamp.
 */
package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

class InventoryExtras {
    /**
     * The backticks let the Kotlin modifier keyword override serve as a property name.
     */
    @SerializedName("override")
    var `override` = false

    @SerializedName("time_stamp")
    var timestamp: Int? = null
}
