/*
 * Gson-mapped connection outcome: server details, user name, and protocol read from key
 * connectedProtocol.
 */
package com.lorrovia.proxy.data.model

import com.google.gson.annotations.SerializedName as b_2

data class ConnectResult(
    @b_2("serverDetails")
    var serverDetails: GetServerDetails?,
    @b_2("userName")
    var userName: String?,
    @b_2("connectedProtocol")
    var protocol: String?
)
