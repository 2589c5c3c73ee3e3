package com.valtavo.core.model

import pc.FieldAlias

/**
 * Maps the "vpn_usernames" array to VpnAccount entries.
 */
data class UserAccountsResponse(
    @FieldAlias("vpn_usernames")
    val vpnAccounts: List<UserResponse.VpnAccount>
)
