package com.lorrovia.sdk.android;

import java.util.ArrayList;
import java.util.List;

import json.JsonField;
import serialization.FieldAlias;

/**
 * A DNS entry of the inventory.
 */
class InventoryDns {

    @FieldAlias("name")
    @JsonField(name = "name")
    private String name;
    @FieldAlias("ip_translation")
    @JsonField(name = "ip_translation")
    private String ipTranslation;
    @FieldAlias("port_number")
    @JsonField(name = "port_number")
    private int portNumber;
    /**
     * Kept as an int from the JSON rather than a boolean; getIsMultiPort and isMultiPort return
     * the same value.
     */
    @FieldAlias("is_multiport")
    @JsonField(name = "is_multiport")
    private int isMultiPort;
    /**
     * Starts as an empty list, so a freshly constructed entry never returns null from getTags.
     */
    @FieldAlias("tags")
    @JsonField(name = "tags")
    private List<String> tags = new ArrayList<>();
    @FieldAlias("acknowledgement_server")
    @JsonField(name = "acknowledgement_server")
    private String acknowledgementServer;
    @FieldAlias("configuration_version")
    @JsonField(name = "configuration_version")
    private String configurationVersion;
    @FieldAlias("type")
    @JsonField(name = "type")
    private String type;


    public InventoryDns() {
    }

    public String getAcknowledgementServer() {
        return acknowledgementServer;
    }

    public String getConfigurationVersion() {
        return configurationVersion;
    }

    public String getIpTranslation() {
        return ipTranslation;
    }

    public int getIsMultiPort() {
        return isMultiPort;
    }

    public String getName() {
        return name;
    }

    public int getPortNumber() {
        return portNumber;
    }

    /**
     * Returns the live list, not a copy; changes made by a caller alter this entry.
     */
    public List<String> getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }

    public int isMultiPort() {
        return isMultiPort;
    }
}
