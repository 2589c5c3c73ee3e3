package com.lorrovia.sdk.android;

import java.util.List;

import json.JsonField;
import serialization.FieldAlias;

/**
 * The inventory's OVPN configuration.
 */
class InventoryOvpnConfiguration {

    @FieldAlias("configuration_version")
    @JsonField(name = "configuration_version")
    private String configurationVersion;
    /**
     * Null rather than empty until deserialization or setProtocol supplies a list, so callers must
     * check for null.
     */
    @FieldAlias("protocols")
    @JsonField(name = "protocols")
    private List<InventoryProtocolConfiguration> protocol = null;

    public InventoryOvpnConfiguration() {
    }

    public String getConfigurationVersion() {
        return configurationVersion;
    }

    public List<InventoryProtocolConfiguration> getProtocol() {
        return protocol;
    }

    /**
     * Stores the given reference as is, with no copy and no null check.
     */
    public void setProtocol(List<InventoryProtocolConfiguration> protocol) {
        this.protocol = protocol;
    }
}
