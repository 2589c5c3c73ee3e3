package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * A protocol of the inventory, with its ports and the protocols to switch to when it fails.
 */
class InventoryProtocol {
    @Json(name = "id")
    @SerializedName("id")
    var id: Int = 0

    @Json(name = "name")
    @SerializedName("name")
    var name: String? = null

    @Json(name = "protocol")
    @SerializedName("protocol")
    var protocol: String? = null

    /**
     * 1 when the protocol can dial on more than one port.
     */
    @Json(name = "is_multiport")
    @SerializedName("is_multiport")
    var isMultiPort: Int = 0

    @Json(name = "multiport_range")
    @SerializedName("multiport_range")
    var multiportRange: String? = null

    @Json(name = "default_port_number")
    @SerializedName("default_port_number")
    var defaultPortNumber: Int? = null

    @Json(name = "protocol_switch")
    @SerializedName("protocol_switch")
    var protocolSwitch: List<InventoryProtocolSwitch>? = null
}
