/*
 * Collects the SDK's automation log points in one object, one print method per step it reports:
 * connection setup, pings, shield and blocker status, API requests and responses, and app and VPN
 * state changes. Callers pass in raw values such as server indexes, ping results, queues, JSON
 * properties or response wrappers. The methods that have bodies format their value into a keyed
 * text line, and they pass it on to automationLog either directly or through printKeyValue. The
 * object holds no state, so these methods can be called in any order.
 */
package com.lorrovia.sdk.android.common

import network.AtomSDKResponse

import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.Protocol
import com.lorrovia.sdk.android.data.model.ping.DedicatedIPServerPing
import com.lorrovia.sdk.android.data.model.speedtest.Server
import com.lorrovia.sdk.android.shield.states.AtomShieldStatus

import java.util.Queue

import org.json.JSONObject

object AutomationLogs {

    private const val DASH = "-------------------------------------"

    /**
     * Single text sink for this object. printOptimizeServer here and the private response logger
     * in AutomationLogsPrintAPIResponseLogger.kt both send their formatted lines here.
     */
    internal fun automationLog(text: String?) {
    }

    fun printKeyValue(key: String, value: String?) {
    }

    fun printCheckInternet(isInternet: Boolean) {
    }

    fun printGeneratedUser(username: String?, password: String?) {
    }

    fun printSmartDialingStatus(smartDialingStatus: Int) {
    }

    fun printLastDialedProtocolName(protocol: Protocol?) {
    }

    /**
     * serverName is a zero-based index and is shifted to be one-based, so index 0 with ping 42
     * logs "SDK_optimize_server1_ping: 42".
     */
    fun printOptimizeServer(serverName: Int, ping: Int) {
        automationLog("SDK_optimize_server${serverName + 1}_ping: $ping")
    }

    fun printTrackerBlockerStatus(isEnabled: Boolean) {
    }

    fun printAdBlockerStatus(isEnabled: Boolean) {
    }

    /**
     * Error is the only status that gets details. Every other status logs just the simple name of
     * its class.
     */
    fun printAtomShieldStatus(status: AtomShieldStatus) {
        when (status) {
            is AtomShieldStatus.Error -> {
                // For an exception of class X with message "m", this gives "X : m". A null message
                // shows up as the text "null".
                var value = status.exception.javaClass.simpleName + " : " + status.exception.message
                // The inner cause is appended only when one exists, so plain errors do not get a
                // trailing "null".
                if (status.exception.exception != null) {
                    value += ", Inner exception message: ${status.exception.exception?.message}"
                }
                // The value is prefixed with the status subclass name, giving for example "Error :
                // X : m".
                printKeyValue("SDK_AtomShieldStatus", "${status::class.java.simpleName} : $value")
            }
            else -> printKeyValue("SDK_AtomShieldStatus", status::class.java.simpleName)
        }
    }

    fun printBeforeVPNConnect(
        useSmartConnect: Boolean,
        useSmartGeneratedUser: Boolean,
        isIKEv2: Boolean,
        selectedServer: String?,
        recommended: Boolean,
        isAuto: Boolean,
        protocolPreference: Int,
        vpnTrustedNetwork: Boolean,
        protocolName: String?
    ) {
    }

    fun printConnectedLocationInfo(countryCode: String?, cityName: String?, ip : String?) {
    }

    fun printRecommendedLocation(isRecommended: Boolean) {
    }

    fun printResellerID(resellerId: Int) {
    }

    fun printSecretKey(secretKey: String?) {
    }

    fun printConnectedLogs() {
    }

    fun printIKEVDialingServer(hostname: String?) {
    }

    fun printPingError(ping: String?) {
    }

    fun printDialError(error: String?, trialIndex: Int) {
    }

    fun printPing(ping: DedicatedIPServerPing?) {
    }

    fun printServerQueue(serverQueue: Queue<Server>?) {
    }

    fun printSDKEventWithProperties(eventName: String?, propertyData: JSONObject?) {
    }

    fun printVPNDisconnectedStatus() {
    }

    fun printVPNDisconnectingStatus() {
    }

    fun printLog(text: String?) {
    }

    fun printClearProfile() {
    }

    fun printAppStart() {
    }

    fun printCTA(cta: String?) {
    }

    fun printDCPingCountry(country: Country?, dcs: List<AutomationLogsPingData>) {
    }

    fun printDCPingCity(city: City?, dcs: List<AutomationLogsPingData>) {
    }

    fun printAPIResponseGetLocation(response: String?) {
    }

    fun printAPIRequest(apiUrl: String?) {
    }

    fun printAPIResponse(response: AtomSDKResponse<*>?) {
    }

    fun printProxyChannelAPIRequest(channel: Channel?) {
    }

    fun printProxyCountryAPIRequest(countryCode: String?, protocol: String?) {
    }

    fun printProxyConnectAPIResponse(response: Any?) {
    }
}
