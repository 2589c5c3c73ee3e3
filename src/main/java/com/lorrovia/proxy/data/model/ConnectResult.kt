package com.lorrovia.proxy.data.model

import com.google.gson.annotations.SerializedName
/**
 * Every field is nullable and mutable. The protocol property is tagged connectedProtocol.
 */
data class ConnectResult(
    @SerializedName("serverDetails")
    var serverDetails: GetServerDetails?,
    @SerializedName("userName")
    var userName: String?,
    @SerializedName("connectedProtocol")
    var protocol: String?
)
