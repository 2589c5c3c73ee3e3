package com.lorrovia.sdk.android

import pc.b_2
import json.k_2

class InventoryAcknowledgementServer {
    /**
     * Starts as an empty string rather than null, though the type still permits null.
     */
    @k_2(name = "dns")
    @b_2("dns")
    var dns: String? = ""
}
