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
import com.lorrovia.sdk.android.di.scopes.Singleton
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.BadConfigException
import com.wireguard.config.Config
import de.blinkt.openvpn.core.NetworkUtils
import de.blinkt.openvpn.core.ProfileManager
import ii.a_2
import ii.b_2
import inet.ipaddr.AddressNetwork
import inet.ipaddr.n_2
import inet.ipaddr.ipv4.IPv4Address
import inet.ipaddr.ipv4.IPv4AddressSeqRange
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList

@Singleton
public class WireGuardVPNConfiguration {


    lateinit var generatedConfig: Config
    private var vpnProperties: VPNProperties? = null
    private var context: Context? = null
    private var server: Server? = null
    private var wireGuardStateChangeListener: WireguardStateChangeListener? = null
    private var tunnel: WireGuardTunnel? = null


    companion object {
        private var WIREGUARD_TUNNEL_NAME = "Atom"
    }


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
        // Does nothing until startWireGuard or startWireGuardFromAlwaysOn has built a tunnel.
        tunnel?.changeState(state)
    }


    /**
     * Any failure here falls back to the last saved configuration, and that result is null when
     * nothing was saved. Failures include a null server, a missing private key or unparsable text.
     */
    private fun generateConfig(server: Server?): Config? {
        try {
            var wireguardConfig = server?.wireguardConfiguration!!
            wireguardConfig = wireguardConfig.replace("{clientPrivateKey}", vpnProperties?.wireguardPrivateKey!!)

            // Split tunneling takes precedence when both flags are set; the reverse branch is then
            // skipped.
            if (vpnProperties!!.isSplitTunnelingEnabled) {
                val profile = ProfileManager.getInstance(context).getProfileByName(AtomManager.PROFILE_NAME)
                val allowedApps = profile.mAllowedAppsVpn
                // The list's text form loses its brackets: [a.b, c.d] becomes "a.b, c.d".
                val allowedApps1 = allowedApps.toString().replace("[", "").replace("]", "")
                // The line is inserted before every "[Peer]" header, so it lands at the end of the
                // section above it.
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

            // Stored before parsing, so this text is kept even when parsing fails.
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
    private fun calculateAllowedIps(excludedIps: List<String>): String {
        // Starts from a single range and cuts out each local network in turn. Entries that do not
        // resolve to IPv4 are skipped.
        var allowedIpRanges =
            listOf(IPv4AddressSeqRange(IPv4Address(a_2()), IPv4Address(b_2(byteArrayOf(-1, -1, -1, -1), 4))))

        excludedIps.asSequence().map { n_2(it).d() }
            .filter { it is IPv4Address }
            .map { it as IPv4Address }
            .forEach { excludedIpRanges ->
                allowedIpRanges = removeIpFromRanges(allowedIpRanges, excludedIpRanges)
            }

        // Each remaining range becomes its prefix blocks, flattened into one list in range order.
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
            val splitLocalhostRange = n_2("127.0.0.0/8").d() as IPv4Address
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
            // IPv6 is not split; the fixed 2000::/3 prefix is appended in both branches.
            return splitAllowedIps.joinToString(", ") { it.toCanonicalString() } + ", 2000::/3"
        }
        return allowedIpWithNetmask.joinToString(", ") { it.toCanonicalString() } + ", 2000::/3"
    }

    fun getTunnel(): WireGuardTunnel? {
        return tunnel
    }

    private fun removeIpFromRanges(currentRanges: List<IPv4AddressSeqRange>, ipAddress: IPv4Address): List<IPv4AddressSeqRange> {
        var excludedCidr = ipAddress

        val excludedCidrPrefix = excludedCidr.S().l1()
        if (excludedCidrPrefix != null) {
            inet.ipaddr.a_2.G()
            if (!AddressNetwork.PrefixConfiguration.PREFIXED_ZERO_HOSTS_ARE_SUBNETS.d()) {
                excludedCidr = excludedCidr.P0(excludedCidr.S().b1(excludedCidrPrefix))
            }
        }

        // Overlaps are judged against the bounds of this block, not against the address as passed
        // in.
        val excludedCidrBlock = excludedCidr.m1()
        val excludedCidrLower = excludedCidrBlock.t0()
        val excludedCidrUpper = excludedCidrBlock.a1()

        var transformedAllowedIps: MutableList<IPv4AddressSeqRange> = mutableListOf()

        currentRanges.forEach { currentAllowedIpRange ->
            val currentAllowedIpRangeUpper = currentAllowedIpRange.b as IPv4Address

            // if CIDR is greater than the currentAllowedIpRangeUpper, pass through
            if (inet.ipaddr.m_2.h(excludedCidrLower, currentAllowedIpRangeUpper) > 0) {
                transformedAllowedIps.add(currentAllowedIpRange)
                return@forEach
            }

            val currentAllowedIpRangeLower = currentAllowedIpRange.a as IPv4Address

            // if CIDR is less than the currentAllowedIpRangeLower, pass through
            if (inet.ipaddr.m_2.h(excludedCidrUpper, currentAllowedIpRangeLower) < 0) {
                transformedAllowedIps.add(currentAllowedIpRange)
                return@forEach
            }

            // CIDR overlaps the currentAllowedIpRange, keep only the parts outside of it
            val remainingRanges: Array<out inet.ipaddr.m_2> =
                if (inet.ipaddr.m_2.h(currentAllowedIpRangeLower, excludedCidrLower) < 0) {
                    if (inet.ipaddr.m_2.h(currentAllowedIpRangeUpper, excludedCidrUpper) > 0) {
                        // The excluded block lies strictly inside the range, so the parts below
                        // and above it survive.
                        currentAllowedIpRange.e0(
                            currentAllowedIpRangeLower,
                            excludedCidrLower.z0(-1L),
                            excludedCidrUpper.z0(1L),
                            currentAllowedIpRangeUpper
                        )
                    } else if (inet.ipaddr.m_2.h(currentAllowedIpRangeUpper, excludedCidrLower) < 0) {
                        arrayOf(currentAllowedIpRange)
                    } else {
                        // The excluded block covers the top of the range; only the part below it
                        // remains.
                        arrayOf(IPv4AddressSeqRange(currentAllowedIpRangeLower, excludedCidrLower.z0(-1L)))
                    }
                } else if (inet.ipaddr.m_2.h(excludedCidrUpper, currentAllowedIpRangeUpper) >= 0) {
                    // The range lies wholly within the excluded block and is dropped.
                    IPv4AddressSeqRange.C
                } else if (inet.ipaddr.m_2.h(excludedCidrUpper, currentAllowedIpRangeLower) < 0) {
                    arrayOf(currentAllowedIpRange)
                } else {
                    // The excluded block covers the bottom of the range; only the part above it
                    // remains.
                    arrayOf(IPv4AddressSeqRange(excludedCidrUpper.z0(1L), currentAllowedIpRangeUpper))
                }
            transformedAllowedIps.addAll((remainingRanges as Array<IPv4AddressSeqRange>).asList())
        }
        return transformedAllowedIps
    }


    public fun startWireGuard() {
        updateNotification("CONNECTING")
        val config = generateConfig(server)

        Common.printTestLog("generrated config: $config")

        if(config == null)
            return

        generatedConfig = config

        // Must be set before applyConfigToTunnel, which names the new tunnel from this shared
        // value. The always-on path reuses whatever name was last set, or "Atom" if none was.
        WIREGUARD_TUNNEL_NAME = AtomManager.PROFILE_NAME
        applyConfigToTunnel(generatedConfig)
        onTunnelStateChanged(Tunnel.State.UP)
    }

    public fun startWireGuardFromAlwaysOn() {
        updateNotification("CONNECTING")
        val config = getLastDialedConfiguration(AtomManager.getAppInstance())

        Common.printTestLog("generrated config: $config")

        if(config == null)
            return

        generatedConfig = config
        applyConfigToTunnel(generatedConfig)
        onTunnelStateChanged(Tunnel.State.UP)
    }

    private fun applyConfigToTunnel(config: Config) {
        // Every start replaces any previous tunnel with a new one in the DOWN state.
        tunnel = WireGuardTunnel(WIREGUARD_TUNNEL_NAME, config, Tunnel.State.DOWN, wireGuardStateChangeListener)
        Common.printTestLog("Generating config: $config")
    }

    public fun stopWireGuard() {
        if (tunnel == null)
            return

        onTunnelStateChanged(Tunnel.State.DOWN)
    }

    public fun unRegisterWireGuardStateChangeListener() {
        wireGuardStateChangeListener = null
        // The tunnel holds its own listener reference, so it must be cleared there too.
        tunnel?.wireGuardStateChangeListener = null
    }

    private fun saveLastDialedConfiguration(config: Config) {
        Common.saveData(context, "lastSavedWireGuardConfig", config.toWgQuick())
    }

    /**
     * Returns null when nothing is saved or the saved text fails to parse.
     */
    private fun getLastDialedConfiguration(context: Context): Config? {
        val wgConfig = Common.getSaveData(context, "lastSavedWireGuardConfig")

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
        if (AtomManager.getInstance() != null && AtomManager.getAppInstance() != null) {
            val context = AtomManager.getAppInstance().applicationContext
            val sendIntent = Intent(context, WireGuardVPNService::class.java)
            // Only CONNECTED saves the configuration, so the always-on path redials the last
            // connection that came up. Any other status still sends the intent, with no action
            // set.
            when (vpnStatus) {
                "CONNECTED" -> {
                    sendIntent.action = "WIREGUARD_CONNECTED"
                    try{
                        // Throws if no configuration has been generated yet, since the property is
                        // lateinit. The catch then skips saving.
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
            i0.a_2.e(context, sendIntent)
        }
    }

    private fun startService(context: Context, sendIntent: Intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            a5.a_2.w(context, sendIntent)
        } else {
            context.startService(sendIntent)
        }
    }
}
