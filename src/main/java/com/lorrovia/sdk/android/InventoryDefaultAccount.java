package com.lorrovia.sdk.android;

import json.JsonField;
import serialization.FieldAlias;

/**
 * The inventory's default VPN account.
 */
class InventoryDefaultAccount {
    /**
     * Both credentials are set only by deserialization, since there are no setters.
     */
    @FieldAlias("vpn_username")
    @JsonField(name = "vpn_username")
    private String vpnUsername;
    @FieldAlias("vpn_password")
    @JsonField(name = "vpn_password")
    private String vpnPassword;


    public InventoryDefaultAccount() {
    }

    public String getVpnPassword() {
        return vpnPassword;
    }

    public String getVpnUsername() {
        return vpnUsername;
    }
}
