/*
 * Wraps one IP address string read from JSON key ip_address.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

data class IpAddress(
    @SerializedName("ip_address")
    val ipAddress : String
)
