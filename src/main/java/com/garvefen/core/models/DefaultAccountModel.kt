package com.garvefen.core.models

import nc.b_2

class DefaultAccountModel : UpdateModel() {
    /**
     * Both credentials are nullable and may be missing separately.
     */
    @b_2("vpn_username")
    var vpnUsername: String? = null
    @b_2("vpn_password")
    var vpnPassword: String? = null
}
