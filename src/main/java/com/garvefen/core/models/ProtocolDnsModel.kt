package com.garvefen.core.models

import nc.b_2
import ud.k_2

class ProtocolDnsModel : UpdateModel() {
    /**
     * Each field carries matching b_2 and k_2 names, so a rename must update both.
     */
    @b_2("dns_id")
    @k_2(name = "dns_id")
    var dnsId: Int? = null

    @b_2("multiport_enabled")
    @k_2(name = "multiport_enabled")
    var multiportEnabled = false

    @b_2("port_number")
    @k_2(name = "port_number")
    var portNumber: Int? = null

    @b_2("configuration_version")
    @k_2(name = "configuration_version")
    var configurationVersion: String? = null
}
