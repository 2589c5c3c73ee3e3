/*
 * Pairs a protocol name with its DNS entries as Gson reads them; the DNS list starts empty, not
 * null.
 */
package com.garvefen.core.models

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

class ServerProtocolModel : UpdateModel() {


    /**
     * Protocol | protocol
     */
    @SerializedName("protocol")
    var protocol: String? = null

    /**
     * Protocol DNS Response | dns
     */
    @SerializedName("dns")
    var protocolDns: List<ProtocolDnsModel>? = ArrayList()

}
