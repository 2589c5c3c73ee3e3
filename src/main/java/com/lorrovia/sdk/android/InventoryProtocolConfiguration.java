package com.lorrovia.sdk.android;

import json.JsonField;
import serialization.FieldAlias;

/**
 * The inventory's protocol configuration.
 */
class InventoryProtocolConfiguration {
    @FieldAlias("protocol")
    @JsonField(name = "protocol")
    private String protocol;
    /**
     * Only the deserializer sets these fields; number stays 0 if it is never set.
     */
    @FieldAlias("number")
    @JsonField(name = "number")
    private int number;
    @FieldAlias("configuration")
    @JsonField(name = "configuration")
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
