/*
 * Holds a VPN username and password parsed from JSON. The Gson and Moshi annotations map the same
 * snake_case keys, so either library can fill the fields, and callers read them only through
 * getters.
 */
package com.lorrovia.sdk.android;

import com.squareup.moshi.Json;
import com.google.gson.annotations.SerializedName;
/**
 * The inventory's default VPN account.
 */
class InventoryDefaultAccount {
    @SerializedName("vpn_username")
    @Json(name = "vpn_username")
    private String vpnUsername;
    @SerializedName("vpn_password")
    @Json(name = "vpn_password")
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
