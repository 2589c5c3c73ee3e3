/*
 * Wraps the device list Gson reads from setup_devices, defaulting to empty.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

data class OtherDevices(
    @SerializedName("setup_devices")
    val devices: List<OtherDevice> = emptyList(),
)
