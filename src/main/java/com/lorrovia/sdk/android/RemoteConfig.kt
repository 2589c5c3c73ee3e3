/*
 * Holds the SDK's tunable settings read from a remote JSON document: timeouts, intervals, retry
 * counts, ports, a ping target and DNS host names. Each property carries a Gson @SerializedName
 * and a Moshi @Json with the same key, so either parser maps the same JSON. Each property starts
 * with a default in the class body, and a parser that builds the object through the no-argument
 * constructor keeps that default for any key the JSON leaves out.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

class RemoteConfig {

    /**
     * A numeric flag, not a Boolean, defaulting to 0; the private setter lets outside code only
     * read it, while the parser still writes the field.
     */
    @SerializedName("isOptimizationOnNetworkChangeEnable")
    @Json(name = "isOptimizationOnNetworkChangeEnable")
    var isOptimizationOnNetworkChangeEnable: Int = 0
        private set

    /**
     * The default is 15 * 60 = 900 seconds, which is 15 minutes.
     */
    @SerializedName("optimizationTimeIntervalInSeconds")
    @Json(name = "optimizationTimeIntervalInSeconds")
    val optimizationTimeIntervalInSeconds: Int = 15 * 60

    @SerializedName("timeOutIntervalForUTB")
    @Json(name = "timeOutIntervalForUTB")
    val timeOutIntervalForUTB: Int = 20

    @SerializedName("timeOutIntervalForAPI")
    @Json(name = "timeOutIntervalForAPI")
    val timeOutIntervalForAPI: Int = 10

    @SerializedName("timeoutForOpenVPNInSeconds")
    @Json(name = "timeoutForOpenVPNInSeconds")
    val timeoutForOpenVPNInSeconds: Int = 15

    @SerializedName("timeoutForWireGuardInSeconds")
    @Json(name = "timeoutForWireGuardInSeconds")
    val timeoutForWireGuardInSeconds: Int = 30

    @SerializedName("timeoutForIKEVInSeconds")
    @Json(name = "timeoutForIKEVInSeconds")
    val timeoutForIKEVInSeconds: Int = 15

    @SerializedName("defaultPortForObfuscatedTCP")
    @Json(name = "defaultPortForObfuscatedTCP")
    val defaultPortForObfuscatedTCP: Int = 1200

    @SerializedName("defaultPortForObfuscatedUDP")
    @Json(name = "defaultPortForObfuscatedUDP")
    val defaultPortForObfuscatedUDP: Int = 1210

    @SerializedName("packetCount")
    @Json(name = "packetCount")
    val packetCount: Int = 3

    @SerializedName("pingIntervalInSeconds")
    @Json(name = "pingIntervalInSeconds")
    val pingIntervalInSeconds: Int = 10

    @SerializedName("sessionIntervalInSeconds")
    @Json(name = "sessionIntervalInSeconds")
    val sessionIntervalInSeconds: Int = 10

    @SerializedName("sessionReinitiateFactor")
    @Json(name = "sessionReinitiateFactor")
    val sessionReinitiateFactor: Int = 2

    /**
     * Stored as a whole percent (40 by default), not as a fraction such as 0.4.
     */
    @SerializedName("thresholdLevelForDataLossPercentage")
    @Json(name = "thresholdLevelForDataLossPercentage")
    val thresholdLevelForDataLossPercentage: Int = 40

    @SerializedName("publicServerPingAddress")
    @Json(name = "publicServerPingAddress")
    val publicServerPingAddress: String = "8.8.8.8"

    @SerializedName("retryCountForTBSocketConnection")
    @Json(name = "retryCountForTBSocketConnection")
    val retryCountForTBSocketConnection: Int = 3

    @SerializedName("timeIntervalForTBUpdateInSeconds")
    @Json(name = "timeIntervalForTBUpdateInSeconds")
    val timeIntervalForTBUpdateInSeconds: Int = 30

    @SerializedName("timeoutForTBSocketConnectionInSeconds")
    @Json(name = "timeoutForTBSocketConnectionInSeconds")
    val timeoutForTBSocketConnectionInSeconds: Int = 30

    @SerializedName("socketIPForTB")
    @Json(name = "socketIPForTB")
    val socketIPForTB: String = "172.30.0.5"

    /**
     * Kept as a String, so a caller has to parse it to an Int before using it as a port.
     */
    @SerializedName("socketPortForTB")
    @Json(name = "socketPortForTB")
    val socketPortForTB: String = "431"

    /**
     * The only property with both a public setter and a mutable type; editing or replacing this
     * list changes what every holder of this RemoteConfig sees.
     */
    @SerializedName("ipv4SupportedDNS")
    @Json(name = "ipv4SupportedDNS")
    var ipv4SupportedDNS: MutableList<String> = arrayListOf("dns-one.example", "dns-two.example", "dns-three.example")

}
