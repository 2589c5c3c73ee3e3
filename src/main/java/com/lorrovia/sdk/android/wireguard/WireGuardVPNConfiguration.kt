/*
 * Turns a server's WireGuard text template into a parsed Config and drives a WireGuardTunnel with
 * it. setProperties must come first. startWireGuard fills the template from the stored server and
 * VPNProperties, keeps the result in generatedConfig, builds a fresh tunnel and asks it to go UP.
 * startWireGuardFromAlwaysOn does the same from the text saved on the last CONNECTED status.
 * updateNotification passes each status to WireGuardVPNService as an intent action.
 */
package com.lorrovia.sdk.android.wireguard

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.VPNProperties
import com.lorrovia.sdk.android.common.Common
import com.lorrovia.sdk.android.data.model.speedtest.Server
import javax.inject.Singleton
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.BadConfigException
import com.wireguard.config.Config
import de.blinkt.openvpn.core.NetworkUtils
import de.blinkt.openvpn.core.ProfileManager
import androidx.core.content.ContextCompat
import inet.ipaddr.IPAddressString
import inet.ipaddr.ipv4.IPv4Address
import inet.ipaddr.ipv4.IPv4AddressSeqRange
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList

@Singleton
public class WireGuardVPNConfiguration {


    /**
     * Set only once a config is produced. It is read by updateNotification("CONNECTED"), whose
     * catch absorbs the error raised if it was never set.
     */
    lateinit var generatedConfig: Config
    private var vpnProperties: VPNProperties? = null
    private var context: Context? = null
    private var server: Server? = null
    private var wireGuardStateChangeListener: WireguardStateChangeListener? = null
    /**
     * Replaced by a new instance on every start and null until the first one; while it is null,
     * stopWireGuard and onTunnelStateChanged do nothing.
     */
    private var tunnel: WireGuardTunnel? = null


    companion object {
        /**
         * Lives in the companion, so every instance shares it. startWireGuard overwrites it with
         * AtomManager.PROFILE_NAME, and the always-on path reuses whatever value it last held.
         */
        private var WIREGUARD_TUNNEL_NAME = "Atom"
    }


    /**
     * Only stores references; nothing is built here, so this must run before startWireGuard reads
     * these values.
     */
    public fun setProperties(
        context: Context,
        server: Server?,
        vpnProperties: VPNProperties?,
        wireGuardStateChangeListener: WireguardStateChangeListener?
    ) {
        this.context = context
        this.server = server
        this.vpnProperties = vpnProperties
        this.wireGuardStateChangeListener = wireGuardStateChangeListener
    }

    /**
     * tunnel is required for startWireGuard
     * if tunnel is not initilized then it will not connect to Wireguard VPN
     */
    public fun onTunnelStateChanged(state: Tunnel.State) {
        tunnel?.changeState(state)
    }


    /**
     * Any exception falls back to the configuration saved by the last CONNECTED status, which may
     * itself be null. Causes include a null server, template or private key, or a template that
     * Config.parse rejects.
     */
    private fun generateConfig(server: Server?): Config? {
        try {
            var wireguardConfig = server?.wireguardConfiguration!!
            // Every occurrence of the literal {clientPrivateKey} placeholder is replaced with the
            // key from VPNProperties.
            wireguardConfig = wireguardConfig.replace("{clientPrivateKey}", vpnProperties?.wireguardPrivateKey!!)

            // Split tunneling is checked first, so if both flags are set only IncludedApplications
            // is written. The line goes before each [Peer] header, which puts it at the end of the
            // section that precedes that header.
            if (vpnProperties!!.isSplitTunnelingEnabled) {
                val profile = ProfileManager.getInstance(context).getProfileByName(AtomManager.PROFILE_NAME)
                val allowedApps = profile.mAllowedAppsVpn
                // The list's toString with the brackets stripped gives a comma-separated line,
                // e.g. [a.b, c.d] becomes a.b, c.d.
                val allowedApps1 = allowedApps.toString().replace("[", "").replace("]", "")
                wireguardConfig = wireguardConfig
                    .replace("[Peer]", "IncludedApplications = $allowedApps1\n[Peer]")
                ConnectionDetails.getConnectionDetails().isSplitTunnelingEnabled = true
            } else if (vpnProperties!!.isReverseSplitTunnelingEnabled) {
                val profile = ProfileManager.getInstance(context).getProfileByName(AtomManager.PROFILE_NAME)
                val allowedApps = profile.mAllowedAppsVpn.toString()
                    .replace("[", "")
                    .replace("]", "")
                ConnectionDetails.getConnectionDetails().isReverseSplitTunnelingEnabled = true
                wireguardConfig = wireguardConfig
                    .replace("[Peer]", "ExcludedApplications = $allowedApps\n[Peer]")
            }

            if (vpnProperties?.isAllowedLocalNetworkTraffic() == true) {
                wireguardConfig = wireguardConfig.replace("0.0.0.0/0", getExcludedIPs())
            }

            // The filled text is stored before parsing, so it is kept even if parsing then fails.
            vpnProperties?.lastWireGuardConfiguration = wireguardConfig

            val inputStream: InputStream? = ByteArrayInputStream(wireguardConfig.toByteArray())
            val config = Config.parse(inputStream)

            return config
        } catch (e: Exception) {
            e.printStackTrace()
            return getLastDialedConfiguration(AtomManager.getAppInstance())
        }
    }

    private fun getExcludedIPs(): String {
        val excludedInetAddress: ArrayList<String> = ArrayList()

        // Get Local Networks
        val localNetwork = NetworkUtils.getLocalNetworks(context, false)
        excludedInetAddress.addAll(localNetwork.toList())

        val ipAddresses = calculateAllowedIps(excludedInetAddress)
        return ipAddresses
    }
    /**
     * Starts from one range covering the whole IPv4 space and cuts each excluded address out in
     * turn. Strings that are not IPv4, including those that do not parse to an address, are
     * dropped by the filter.
     */
    private fun calculateAllowedIps(excludedIps: List<String>): String {
        var allowedIpRanges =
            listOf(IPv4AddressSeqRange(IPv4Address(byteArrayOf(0, 0, 0, 0)), IPv4Address(byteArrayOf(-1, -1, -1, -1))))

        excludedIps.asSequence().map { IPAddressString(it).address }
            .filter { it is IPv4Address }
            .map { it as IPv4Address }
            .forEach { excludedIpRanges ->
                allowedIpRanges = removeIpFromRanges(allowedIpRanges, excludedIpRanges)
            }

        val allowedIpWithNetmask = allowedIpRanges.map {
                it.spanWithPrefixBlocks()
        }.fold(mutableListOf<IPv4Address>(), { acc, next->
            run {
                next.forEach {
                    acc.add(it)
                }
                acc
            }
        }).map {
            it
        }

        // If we have loopback in lists, split local host before appending IPs
        if (allowedIpWithNetmask.any { it.toCanonicalString().startsWith("127.") }) {
            // The loopback /8 is then also cut from the ranges and the blocks are recomputed, so
            // no 127.x block remains in the result.
            val splitLocalhostRange = IPAddressString("127.0.0.0/8").address as IPv4Address
            val splitAllowedIps = allowedIpRanges.let {
                removeIpFromRanges(it, splitLocalhostRange)
            }.fold(mutableListOf<IPv4Address>(), { acc, next->
                run {
                    next.spanWithPrefixBlocks().forEach {
                        acc.add(it)
                    }
                    acc
                }
            }).map {
                it
            }
            // Blocks are joined with commas, and 2000::/3 is appended unchanged to either result.
            return splitAllowedIps.joinToString(", ") { it.toCanonicalString() } + ", 2000::/3"
        }
        return allowedIpWithNetmask.joinToString(", ") { it.toCanonicalString() } + ", 2000::/3"
    }

    fun getTunnel(): WireGuardTunnel? {
        return tunnel
    }

    /**
     * Keeps the input order. A range the block does not touch is kept as is, one it splits yields
     * two pieces, and one it covers disappears.
     */
    private fun removeIpFromRanges(currentRanges: List<IPv4AddressSeqRange>, ipAddress: IPv4Address): List<IPv4AddressSeqRange> {
        // An address with a prefix stands for its whole block, for example 192.168.1.7/24 for
        // 192.168.1.0 to 192.168.1.255.
        val excludedCidrBlock = if (ipAddress.networkPrefixLength != null) ipAddress.toPrefixBlock() else ipAddress

        val excludedCidrLower = excludedCidrBlock.lower
        val excludedCidrUpper = excludedCidrBlock.upper

        var transformedAllowedIps: MutableList<IPv4AddressSeqRange> = mutableListOf()

        currentRanges.forEach { currentAllowedIpRange ->
            val currentAllowedIpRangeUpper = currentAllowedIpRange.upper

            // if CIDR is greater than the currentAllowedIpRangeUpper, pass through
            if (excludedCidrLower.compareTo(currentAllowedIpRangeUpper) > 0) {
                transformedAllowedIps.add(currentAllowedIpRange)
                return@forEach
            }

            val currentAllowedIpRangeLower = currentAllowedIpRange.lower

            // if CIDR is less than the currentAllowedIpRangeLower, pass through
            if (excludedCidrUpper.compareTo(currentAllowedIpRangeLower) < 0) {
                transformedAllowedIps.add(currentAllowedIpRange)
                return@forEach
            }

            // CIDR overlaps the currentAllowedIpRange, keep only the parts outside of it
            val remainingRanges: Array<IPv4AddressSeqRange> =
                if (currentAllowedIpRangeLower.compareTo(excludedCidrLower) < 0) {
                    if (currentAllowedIpRangeUpper.compareTo(excludedCidrUpper) > 0) {
                        arrayOf(
                            IPv4AddressSeqRange(currentAllowedIpRangeLower, excludedCidrLower.increment(-1L)),
                            IPv4AddressSeqRange(excludedCidrUpper.increment(1L), currentAllowedIpRangeUpper)
                        )
                    } else if (currentAllowedIpRangeUpper.compareTo(excludedCidrLower) < 0) {
                        arrayOf(currentAllowedIpRange)
                    } else {
                        arrayOf(IPv4AddressSeqRange(currentAllowedIpRangeLower, excludedCidrLower.increment(-1L)))
                    }
                } else if (excludedCidrUpper.compareTo(currentAllowedIpRangeUpper) >= 0) {
                    emptyArray()
                } else if (excludedCidrUpper.compareTo(currentAllowedIpRangeLower) < 0) {
                    arrayOf(currentAllowedIpRange)
                } else {
                    arrayOf(IPv4AddressSeqRange(excludedCidrUpper.increment(1L), currentAllowedIpRangeUpper))
                }
            transformedAllowedIps.addAll(remainingRanges.asList())
        }
        return transformedAllowedIps
    }


    /**
     * The tunnel must exist before onTunnelStateChanged, which does nothing without one. The UP
     * request runs in a coroutine, so this method returns before the backend has connected.
     */
    public fun startWireGuard() {
        updateNotification("CONNECTING")
        val config = generateConfig(server)

        Common.printTestLog("generrated config: $config")

        if(config == null)
            return

        generatedConfig = config

        WIREGUARD_TUNNEL_NAME = AtomManager.PROFILE_NAME
        applyConfigToTunnel(generatedConfig)
        onTunnelStateChanged(Tunnel.State.UP)
    }

    public fun startWireGuardFromAlwaysOn() {
        updateNotification("CONNECTING")
        // Uses the saved text as it is, skipping the template, key and split-tunnel steps.
        val config = getLastDialedConfiguration(AtomManager.getAppInstance())

        Common.printTestLog("generrated config: $config")

        if(config == null)
            return

        generatedConfig = config
        applyConfigToTunnel(generatedConfig)
        onTunnelStateChanged(Tunnel.State.UP)
    }

    private fun applyConfigToTunnel(config: Config) {
        // Each call creates a new tunnel in DOWN state that holds the listener current at this
        // moment. Any earlier tunnel is only dropped from this field and gets no state change
        // here.
        tunnel = WireGuardTunnel(WIREGUARD_TUNNEL_NAME, config, Tunnel.State.DOWN, wireGuardStateChangeListener)
        Common.printTestLog("Generating config: $config")
    }

    /**
     * Requests DOWN on the current tunnel but keeps the object, so a later stop sends the request
     * again.
     */
    public fun stopWireGuard() {
        if (tunnel == null)
            return

        onTunnelStateChanged(Tunnel.State.DOWN)
    }

    /**
     * The tunnel keeps its own copy of the listener reference, so both references must be cleared
     * for callbacks to stop.
     */
    public fun unRegisterWireGuardStateChangeListener() {
        wireGuardStateChangeListener = null
        tunnel?.wireGuardStateChangeListener = null
    }

    private fun saveLastDialedConfiguration(config: Config) {
        // Stored in wg-quick text form under the same key that getLastDialedConfiguration reads
        // back.
        Common.saveData(context, "lastSavedWireGuardConfig", config.toWgQuick())
    }

    private fun getLastDialedConfiguration(context: Context): Config? {
        val wgConfig = Common.getSaveData(context, "lastSavedWireGuardConfig")

        // An absent or empty saved value yields null, as does text that fails to read or parse;
        // other exceptions are not caught here.
        if(TextUtils.isEmpty(wgConfig))
            return null

        try {
            val inputStream: InputStream? = ByteArrayInputStream(wgConfig!!.toByteArray())
            val config = Config.parse(inputStream)
            return config
        } catch (e : IOException) {
            e.printStackTrace()
        } catch (e : BadConfigException) {
            e.printStackTrace()
        }

        return null
    }

    public fun updateNotification(vpnStatus: String) {
        // Nothing is sent unless AtomManager has both instances. Any status outside the four
        // listed still starts the service, with an intent that carries no action.
        if (AtomManager.getInstance() != null && AtomManager.getAppInstance() != null) {
            val context = AtomManager.getAppInstance().applicationContext
            val sendIntent = Intent(context, WireGuardVPNService::class.java)
            when (vpnStatus) {
                "CONNECTED" -> {
                    sendIntent.action = "WIREGUARD_CONNECTED"
                    try{
                        // Only a CONNECTED status saves generatedConfig, so the fallback config is
                        // always the last one that got this far. If generatedConfig was never set,
                        // the error is printed and the intent is still sent.
                        saveLastDialedConfiguration(generatedConfig)
                    } catch(e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                "DISCONNECTING" -> {
                    sendIntent.action = "WIREGUARD_DISCONNECTING"
                }
                "CONNECTING" -> {
                    sendIntent.action = "WIREGUARD_CONNECTING"
                }
                "DISCONNECTED" -> {
                    sendIntent.action = "WIREGUARD_DISCONNECTED"
                }
            }
            ContextCompat.startForegroundService(context, sendIntent)
        }
    }

    private fun startService(context: Context, sendIntent: Intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            ContextCompat.startForegroundService(context, sendIntent)
        } else {
            context.startService(sendIntent)
        }
    }
}
