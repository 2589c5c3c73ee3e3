package com.garvefen.core.models

import java.util.ArrayList

import nc.b_2

/**
 * protocolSwitches holds further ProtocolModel entries, so the data can nest. customAttributes
 * starts as an empty list, while every other field starts as null.
 */
class ProtocolModel  : UpdateModel() {

    /**
     * Protocol | protocol
     */
    @b_2("protocol")
    var protocol : String? = null

    /**
     * Custom Attributes | custom_attributes
     */
    @b_2("custom_attributes")
    var customAttributes : List<CustomAttributesModel>? = ArrayList()

    /**
     * Default Port No | port_number
     */
    @b_2("port_number")
    var defaultPortNumber: Int? = null

    /**
     * Multiport Supported | multiport_supported
     */
    @b_2("multiport_supported")
    var isMultiport: Boolean? = null

    /**
     * Multiport Range | multiport_range
     */
    @b_2("multiport_range")
    var multiportRange : String? = null

    /**
     * Protocol Switch | protocol_switch
     */
    @b_2("protocol_switch")
    var protocolSwitches : List<ProtocolModel>? = null






}
