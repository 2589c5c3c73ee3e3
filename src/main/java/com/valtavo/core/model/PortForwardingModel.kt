/*
 * Maps a port forwarding JSON object: three boolean mode flags, a ports string, status and expiry
 * date; it is not Parcelable.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

data class PortForwardingModel(
    @SerializedName("open_all_ports") val allOpenAll: Boolean,
    @SerializedName("block_all_ports") val allBlockAll: Boolean,
    @SerializedName("block_all_ports_except") val blockAllExcept: Boolean,
    @SerializedName("ports") val ports: String,
    @SerializedName("status") val status: String,
    @SerializedName("expiry_date") val expiry: String,
)
