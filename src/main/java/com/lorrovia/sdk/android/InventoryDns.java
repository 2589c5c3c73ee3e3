/*
 * Holds one DNS entry parsed from JSON and exposes each field through a getter. Every field
 * carries matching Gson and Moshi annotations for the same snake_case key. The class has no
 * setters, so values change only when a parser writes the fields.
 */
package com.lorrovia.sdk.android;

import java.util.ArrayList;
import java.util.List;

import com.squareup.moshi.Json;
import com.google.gson.annotations.SerializedName;
/**
 * A DNS entry of the inventory.
 */
class InventoryDns {

    @SerializedName("name")
    @Json(name = "name")
    private String name;
    @SerializedName("ip_translation")
    @Json(name = "ip_translation")
    private String ipTranslation;
    @SerializedName("port_number")
    @Json(name = "port_number")
    private int portNumber;
    /**
     * Declared as int, so the JSON value must be numeric to parse. getIsMultiPort and isMultiPort
     * both return this same value unchanged.
     */
    @SerializedName("is_multiport")
    @Json(name = "is_multiport")
    private int isMultiPort;
    /**
     * Starts as an empty list, so getTags returns an empty list rather than null when the key is
     * missing. An explicit JSON null still overwrites it.
     */
    @SerializedName("tags")
    @Json(name = "tags")
    private List<String> tags = new ArrayList<>();
    @SerializedName("acknowledgement_server")
    @Json(name = "acknowledgement_server")
    private String acknowledgementServer;
    @SerializedName("configuration_version")
    @Json(name = "configuration_version")
    private String configurationVersion;
    @SerializedName("type")
    @Json(name = "type")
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
