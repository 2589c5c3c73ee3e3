/*
 * Holds one protocol entry from the inventory JSON: a protocol name, an int number and a
 * configuration string. Gson and Moshi fill each field through matching annotations, and callers
 * read them only through getters.
 */
package com.lorrovia.sdk.android;

import com.squareup.moshi.Json;
import com.google.gson.annotations.SerializedName;
/**
 * The inventory's protocol configuration.
 */
class InventoryProtocolConfiguration {
    @SerializedName("protocol")
    @Json(name = "protocol")
    private String protocol;
    @SerializedName("number")
    @Json(name = "number")
    private int number;
    @SerializedName("configuration")
    @Json(name = "configuration")
    private String configuration;

    public InventoryProtocolConfiguration() {
    }

    public String getConfiguration() {
        return configuration;
    }

    public int getNumber() {
        return number;
    }

    public String getProtocol() {
        return protocol;
    }
}
