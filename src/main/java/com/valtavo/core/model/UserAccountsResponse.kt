/*
 * Gson model that maps the vpn_usernames array onto a list of UserResponse.VpnAccount entries.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

data class UserAccountsResponse(
    @SerializedName("vpn_usernames")
    val vpnAccounts: List<UserResponse.VpnAccount>
)
