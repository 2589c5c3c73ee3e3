/*
 * Pairs a protocol name with the DNS entries available for it, as parsed from JSON. getDns returns
 * null rather than an empty list when the dns key is absent.
 */
package com.lorrovia.sdk.android;

import java.util.List;

import com.squareup.moshi.Json;
import com.google.gson.annotations.SerializedName;
/**
 * The inventory's protocol map.
 */
class InventoryProtocolMap {
    @SerializedName("protocol")
    @Json(name = "protocol")
    private String protocol;
    @SerializedName("dns")
    @Json(name = "dns")
    private List<InventoryDns> dns = null;

    public InventoryProtocolMap() {
    }

    public List<InventoryDns> getDns() {
        return dns;
    }

    public String getProtocol() {
        return protocol;
    }

}
