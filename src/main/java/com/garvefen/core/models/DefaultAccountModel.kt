/*
 * Gson model of one default VPN account: a username and a password, each null when its key is
 * absent.
 */
package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

class DefaultAccountModel : UpdateModel() {
    @SerializedName("vpn_username")
    var vpnUsername: String? = null
    @SerializedName("vpn_password")
    var vpnPassword: String? = null
}
