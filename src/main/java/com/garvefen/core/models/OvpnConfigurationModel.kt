/*
 * Gson model of an OpenVPN configuration, extending UpdateModel: a list of protocol entries and a
 * version string.
 */
package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

class OvpnConfigurationModel : UpdateModel() {
    var protocols: List<OvpnConfigurationProtocolModel>? = null
    @SerializedName("configuration_version")
    var configurationVersion: String? = null



}
