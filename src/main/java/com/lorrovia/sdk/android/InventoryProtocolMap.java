package com.lorrovia.sdk.android;

import java.util.List;

import json.JsonField;
import serialization.FieldAlias;

/**
 * The inventory's protocol map.
 */
class InventoryProtocolMap {
    @FieldAlias("protocol")
    @JsonField(name = "protocol")
    private String protocol;
    /**
     * Null rather than empty until the deserializer supplies a list, so getDns may return null.
     */
    @FieldAlias("dns")
    @JsonField(name = "dns")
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
