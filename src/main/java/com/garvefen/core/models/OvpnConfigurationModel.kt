package com.garvefen.core.models

import nc.b_2

class OvpnConfigurationModel : UpdateModel() {
    /**
     * Uses OvpnConfigurationProtocolModel rather than ServerProtocolModel.
     */
    var protocols: List<OvpnConfigurationProtocolModel>? = null
    @b_2("configuration_version")
    var configurationVersion: String? = null



}
