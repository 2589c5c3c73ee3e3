/*
 * Gson-mapped description of a protocol: its name, default port, whether it supports multiple
 * ports and over which range, and custom attributes. All fields are nullable; customAttributes
 * starts as an empty list, the rest start as null.
 */
package com.garvefen.core.models

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

/**
 * protocolSwitches holds further ProtocolModel objects, so one protocol can nest others to any
 * depth.
 */
class ProtocolModel  : UpdateModel() {

    /**
     * Protocol | protocol
     */
    @SerializedName("protocol")
    var protocol : String? = null

    /**
     * Custom Attributes | custom_attributes
     */
    @SerializedName("custom_attributes")
    var customAttributes : List<CustomAttributesModel>? = ArrayList()

    /**
     * Default Port No | port_number
     */
    @SerializedName("port_number")
    var defaultPortNumber: Int? = null

    /**
     * Multiport Supported | multiport_supported
     */
    @SerializedName("multiport_supported")
    var isMultiport: Boolean? = null

    /**
     * Multiport Range | multiport_range
     */
    @SerializedName("multiport_range")
    var multiportRange : String? = null

    /**
     * Protocol Switch | protocol_switch
     */
    @SerializedName("protocol_switch")
    var protocolSwitches : List<ProtocolModel>? = null






}
