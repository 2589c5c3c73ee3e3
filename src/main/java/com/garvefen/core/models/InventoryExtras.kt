package com.garvefen.core.models

import nc.b_2

class InventoryExtras {
    /**
     * Defaults to false when not set.
     */
    @b_2("override")
    var `override` = false

    @b_2("time_stamp")
    var timestamp: Int? = null
}
