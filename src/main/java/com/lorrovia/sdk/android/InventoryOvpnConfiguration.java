/*
 * Holds a configuration version and the list of per-protocol configurations parsed from JSON. The
 * protocol list is the only field with a setter, so callers can replace the parsed entries after
 * deserialization while the version stays read-only.
 */
package com.lorrovia.sdk.android;

import java.util.List;

import com.squareup.moshi.Json;
import com.google.gson.annotations.SerializedName;
/**
 * The inventory's OVPN configuration.
 */
class InventoryOvpnConfiguration {

    @SerializedName("configuration_version")
    @Json(name = "configuration_version")
    private String configurationVersion;
    @SerializedName("protocols")
    @Json(name = "protocols")
    private List<InventoryProtocolConfiguration> protocol = null;

    public InventoryOvpnConfiguration() {
    }

    public String getConfigurationVersion() {
        return configurationVersion;
    }

    public List<InventoryProtocolConfiguration> getProtocol() {
        return protocol;
    }

    public void setProtocol(List<InventoryProtocolConfiguration> protocol) {
        this.protocol = protocol;
    }
}
