package com.garvefen.core.models

import java.util.ArrayList

import nc.b_2

/**
 * protocolDns starts as an empty list but is nullable, so it may still be set to null.
 */
class ServerProtocolModel : UpdateModel() {


    /**
     * Protocol | protocol
     */
    @b_2("protocol")
    var protocol: String? = null

    /**
     * Protocol DNS Response | dns
     */
    @b_2("dns")
    var protocolDns: List<ProtocolDnsModel>? = ArrayList()

}
