/*
 * Turns the app's stored VPN preferences and a chosen location into VPN properties and dials
 * through `atomManager`, and wraps the SDK's callback queries as suspend functions. `connect`
 * reads the dialed protocol and the fallback flag from `storage` and derives a primary, secondary
 * and tertiary protocol. It then dispatches on the location type. City, country and smart-connect
 * dials go through `createVpnPropertiesAndConnect`, and dedicated servers go through
 * `buildVPNBuilder`. Both paths apply split tunneling from `storage` and set every builder option
 * before `atomManager.connect` is called. The suspend queries resume with a location, a ping
 * result, null or an exception, depending on which SDK callback fires.
 */
package com.valtavo.core.atom

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.util.Log

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.DedicatedDNS
import com.lorrovia.core.models.DedicatedVPS
import com.lorrovia.core.models.ExperimentProperties
import com.lorrovia.core.models.FilterLocation
import com.lorrovia.core.models.Protocol
import com.lorrovia.core.models.SmartConnectTag
import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.DialingType
import com.lorrovia.sdk.android.ServerFilter
import com.lorrovia.sdk.android.VPNCredentials
import com.lorrovia.sdk.android.VPNProperties
import com.lorrovia.sdk.android.data.callbacks.Callback
import com.lorrovia.sdk.android.data.model.ping.DedicatedIPServerPing
import com.lorrovia.sdk.android.utb.UtbListener
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.atom.bpc.toLocation
import com.valtavo.core.data.inventory.ItemType

import analytics.EventTracker
import analytics2.AppEvent
import app.config.VpnUtils
import app.preferences.AppState

import java.util.ArrayList

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * `storage` is the source of every user preference read here, such as protocol, ports, split
 * tunneling and fallback. `analytics` is used only to record failures to fetch the connected
 * location.
 */
class Atom(
    private val context: Context,
    private val atomManager: AtomManager,
    private val atomDataManager: AtomDataManager,
    private val storage: AppState,
    private val analytics: EventTracker
) {

    /**
     * Final step for the dedicated VPS path: it adds split tunneling, the experiment properties
     * and local-network access, then builds and dials. Location dials made through
     * `createVpnPropertiesAndConnect` call `atomManager.connect` themselves, so they carry no
     * experiment properties.
     */
    private fun buildVPNBuilder(builder: VPNProperties.Builder) {
        handleSplitTunneling(builder)
        // Whether the user is in the speed-test experiment's group B travels with the experiment
        // properties; the SDK connectivity check is turned off.
        val experimentProperties = ExperimentProperties(storage.isExperimentedUser, 0.0)
        builder.doCheckInternetConnectivity(false)
            .withExperimentProperties(experimentProperties)
            .allowLocalNetworkTraffic()
        // Connect must stay last, because options added to the builder after `build()` would not
        // reach the dial.
        atomManager.connect(context, builder.build())
    }

    /**
     * The default builder passes no protocol and the switchable one passes the primary protocol.
     * Any exception from converting the location or from dialing is printed and swallowed, so the
     * caller gets no signal that the dial failed.
     */
    private fun connectWithCity(
        isProtocolSwitchEnabled: Boolean,
        location: AtomDataManager.Location,
        dialedProtocol: String,
        primaryProtocol: Protocol,
        secondaryProtocol: Protocol,
        tertiaryProtocol: Protocol,
        serverFilter: List<ServerFilter>,
        connectToFallback: Boolean
    ) {
        VpnUtils.log("Atom","Connect with City")
        try {
            val atomCity = location.toAtomCity()
            createVpnPropertiesAndConnect(
                isProtocolSwitchEnabled,
                dialedProtocol,
                secondaryProtocol,
                tertiaryProtocol,
                serverFilter,
                connectToFallback,
                { VPNProperties.Builder(atomCity, null) },
                { VPNProperties.Builder(atomCity, primaryProtocol) },
                { null }
            )
            // Logged only after the dial request returns without throwing.
            VpnUtils.log("connectWithCity",atomCity.name.toString())
        } catch (e: Exception) {e.printStackTrace() }
    }

    private fun connectWithCountry(
        isProtocolSwitchEnabled: Boolean,
        location: AtomDataManager.Location,
        dialedProtocol: String,
        primaryProtocol: Protocol,
        secondaryProtocol: Protocol,
        tertiaryProtocol: Protocol,
        serverFilter: List<ServerFilter>,
        connectToFallback: Boolean
    ) {
        VpnUtils.log("Atom","Connect with Country")
        try {
            val atomCountry = location.toAtomCountry()
            // A country with no recommended protocol takes the user's primary protocol, so that
            // value is set before any builder is created from the country.
            if (atomCountry.recommendedProtocol == null) {
                atomCountry.recommendedProtocol = primaryProtocol
            }
            createVpnPropertiesAndConnect(
                isProtocolSwitchEnabled,
                dialedProtocol,
                secondaryProtocol,
                tertiaryProtocol,
                serverFilter,
                connectToFallback,
                { VPNProperties.Builder(atomCountry, null) },
                { VPNProperties.Builder(atomCountry, primaryProtocol) },
                { VPNProperties.Builder(atomCountry, null) }
            )
            VpnUtils.log("connectWithCountry",atomCountry.name.toString())
        } catch (e: Exception) {e.printStackTrace() }
    }

    /**
     * Dials a list of dedicated DNS entries. "Automatic" hands over the whole list with protocol
     * switching on. Any other protocol either lets the SDK switch protocols, or keeps only the
     * entries that match the primary protocol and pins the secondary and tertiary protocols.
     */
    private fun connectWithDedicatedIp(
        isProtocolSwitchEnabled: Boolean,
        dialedProtocol: String,
        primaryProtocol: Protocol,
        secondaryProtocol: Protocol,
        tertiaryProtocol: Protocol,
        dns: List<DedicatedDNS>
    ) {
        val builderObject: VPNProperties.Builder
        when (dialedProtocol) {
            "Automatic" -> {
                // No protocol is given here, so the secondary and tertiary protocols from
                // `connect` play no part in an automatic dedicated-IP dial.
                builderObject = VPNProperties.Builder(dns).enableProtocolSwitch(true)
            }
            else -> {
                    builderObject = when(isProtocolSwitchEnabled){
                    true -> VPNProperties.Builder(dns , primaryProtocol).enableProtocolSwitch(true)
                    false -> {
                        // The match is case-sensitive, and an entry whose protocol is null never
                        // matches. With a primary of "TCP", entries for "TCP", "tcp" and null keep
                        // only the "TCP" one. If nothing matches, the builder gets an empty list.
                        val filteredDedicatedDNS = ArrayList<DedicatedDNS>()
                        dns.forEach {
                            if(it.protocol?.name.equals(primaryProtocol.name, false)) {
                                filteredDedicatedDNS.add(it)
                            }
                        }
                        VPNProperties.Builder(filteredDedicatedDNS, primaryProtocol)
                            .enableProtocolSwitch(false).withSecondaryProtocol(secondaryProtocol).withTertiaryProtocol(tertiaryProtocol)
                    }
                }
            }
        }

        // UTB detection and telemetry are added for every dial except proxy, as in the location
        // path.
        if (dialedProtocol != "Proxy") {
            builderObject.enableUTBDetection().enableUTBTelemetry()
        }

        buildVPNBuilder(builderObject)
    }

    /**
     * Dedicated VPS dials always allow protocol switching, whatever the user's fallback setting.
     */
    private fun connectWithDedicatedVPS(vps: DedicatedVPS, vsn: String){
        val builder = VPNProperties.Builder(vps).
            enableProtocolSwitch(true).
            allowLocalNetworkTraffic()

        // `connect` passes the server's domain identifier here, or an empty string when the
        // location has none.
        builder.withVpnRemoteIdentifier(vsn)

        buildVPNBuilder(builder)
    }

    /**
     * Smart connect passes an empty server filter, and both of its builders are the same. Only the
     * flags set in `createVpnPropertiesAndConnect` differ between protocols.
     */
    private fun connectWithSmartConnect(
        isProtocolSwitchEnabled: Boolean,
        smartConnectTags: ArrayList<SmartConnectTag>,
        dialedProtocol: String,
        primaryProtocol: Protocol,
        secondaryProtocol: Protocol,
        tertiaryProtocol: Protocol,
        connectToFallback: Boolean
    ) {
        createVpnPropertiesAndConnect(
            isProtocolSwitchEnabled,
            dialedProtocol,
            secondaryProtocol,
            tertiaryProtocol,
            ArrayList(),
            connectToFallback,
            { VPNProperties.Builder(primaryProtocol, smartConnectTags) },
            { VPNProperties.Builder(primaryProtocol, smartConnectTags) },
            { null }
        )
    }

    /**
     * The builders are passed as lambdas, so only the one matching `dialedProtocol` is ever
     * constructed.
     */
    private fun createVpnPropertiesAndConnect(
        isProtocolSwitchEnabled: Boolean,
        dialedProtocol: String,
        secondaryProtocol: Protocol,
        tertiaryProtocol: Protocol,
        serverFilter: List<ServerFilter>,
        connectToFallback: Boolean,
        defaultPropertiesBuilder: () -> VPNProperties.Builder,
        switchablePropertiesBuilder: () -> VPNProperties.Builder,
        manualPropertiesBuilder: () -> VPNProperties.Builder?
    ) {
        // City and smart-connect pass a manual builder that returns null, so a "Proxy" dial for
        // them ends with no connect call; only countries can dial by proxy here. WireGuard turns
        // failover off whether or not connect-to-fallback is on.
        val builder = when (dialedProtocol) {
            "Automatic" -> defaultPropertiesBuilder().useLastSuccessfulDialedProtocol(true).enableProtocolSwitch(true)
            "Proxy" -> manualPropertiesBuilder()?.withDialingType(DialingType.PROXY)?.enableProtocolSwitch(false)
            "WireGuard" -> when (connectToFallback) {
                // With fallback on, WireGuard may switch protocols but still has failover
                // disabled. Without fallback it is pinned to the given secondary and tertiary
                // protocols.
                true -> switchablePropertiesBuilder().enableProtocolSwitch(true).withUseFailoverEnabled(false)
                false -> switchablePropertiesBuilder()
                .withSecondaryProtocol(secondaryProtocol)
                .withTertiaryProtocol(tertiaryProtocol)
                .enableProtocolSwitch(false)
                .withUseFailoverEnabled(false)
            }
            else -> when (connectToFallback) {
                // Fallback on lets the SDK switch protocols freely. Fallback off pins the
                // secondary and tertiary protocols that `connect` derived from the primary.
                true -> switchablePropertiesBuilder().enableProtocolSwitch(true)
                false -> switchablePropertiesBuilder()
                    .withSecondaryProtocol(secondaryProtocol)
                    .withTertiaryProtocol(tertiaryProtocol)
                    .enableProtocolSwitch(false)
            }
        }

        // The builder is null only for a proxy dial on a location type whose manual builder
        // returns null. In that case none of the steps below run.
        builder?.let {
            // UDP always gets a manual port. TCP gets one only when automatic port is off and a
            // range is stored. For example, TCP with automatic port off and a stored "443" ends in
            // `withManualPort(443)`. A UDP dial with no stored value passes 0. The stored text
            // must parse as a plain integer, or `parseInt` throws.
            if (dialedProtocol == "UDP" || (dialedProtocol == "TCP" && !storage.isAutomaticPortEnabled(dialedProtocol) && storage.getMultiportRange(dialedProtocol) != null)) {
                 it.withManualPort(Integer.parseInt(storage.getMultiportRange(dialedProtocol) ?: "0"))
            }
            handleSplitTunneling(it)

            if (dialedProtocol != "Proxy") {
                it.enableUTBDetection().enableUTBTelemetry()
            }

            it.allowLocalNetworkTraffic()
            atomManager.connect(context, it.build())
        }
    }

    // Falls back to the US location
    private fun getDefaultRecommendedLocation(continuation: CancellableContinuation<AtomDataManager.Location?>) {
        // The lookup is suspending, so it runs in a fresh IO-dispatcher coroutine. The
        // continuation resumes with whatever the lookup returns, including null.
        CoroutineScope(Dispatchers.IO).launch {
            continuation.resume(atomDataManager.getLocationByISO("US"))
        }
    }

    /**
     * A city takes precedence over a country. When the SDK location has neither, the result
     * carries only the IP.
     */
    private fun getLocation(location: com.lorrovia.core.models.Location): AtomDataManager.Location? {
        return if (location.city != null) {
            location.city?.toLocation(false)
        } else if (location.country != null) {
            location.country?.toLocation(false)
        } else {
            AtomDataManager.Location(ip = location.ip)
        }
    }
    
    /**
     * The allowed mode passes the user's chosen apps; the other mode passes every installed app
     * for reverse split tunneling. Any other status leaves the builder without split
     * tunneling.
     */
    private fun handleSplitTunneling(builder: VPNProperties.Builder) {
        // The status is compared as an exact string, so any other value, including null, adds no
        // split-tunnel option.
        when (storage.getSplitTunnelStatus()) {
            "split_tunnel_allowed_apps" -> {
                val packages = storage.getAllowedApps().map { it.packageName }.toTypedArray()
                builder.withSplitTunneling(packages)
            }
            "split_tunnel_do_not_allowed_apps" -> {
                val packages = storage.getSkippedApps().map { it.packageName }.toTypedArray()
                builder.withReverseSplitTunneling(packages)
            }
        }
    }

    fun bindIKEVStateService(context: Context) {
        atomManager.bindIKEVStateService(context)
    }

    fun cancel() {
        atomManager.cancel(context)
    }

    fun clearAlwaysOnNotification() {
        atomManager.clearLockDownNotification()
    }

    /**
     * `isProtocolSwitchEnabled` is used only by dedicated-IP dials. The location paths decide
     * switching from `dialedProtocol` and the fallback flag.
     */
    fun connect(location: AtomDataManager.Location, isProtocolSwitchEnabled: Boolean = false) {
        VpnUtils.log("Atom","Connect Called")
        val connectToFallback = storage.isConnectToFallbackEnabled
        val primaryProtocol = Protocol()
        // `dialedProtocol` keeps the stored name even after `primaryProtocol` is rewritten below.
        // A stored "Automatic" therefore still takes the "Automatic" branch in
        // `createVpnPropertiesAndConnect`.
        val dialedProtocol = storage.getProtocol()
        primaryProtocol.name = dialedProtocol
        primaryProtocol.protocol = dialedProtocol
        val secondaryProtocol = Protocol()
        secondaryProtocol.name = ""
        val tertiaryProtocol = Protocol()
        tertiaryProtocol.name = ""
        // && binds tighter than ||, so SwitchServer always keeps its server filter, Recent keeps
        // it only while the personalised server is on, and every other type dials with an empty filter
        // list.
        val serverFilter = if (location.connectionType == ItemType.SwitchServer.toString() ||
            location.connectionType == ItemType.Recent.toString() && storage.isPersonalizedServerEnabled()) {
            location.fetchServerFilter()
        } else {
            ArrayList()
        }
        // Fills the fallback chain. "Automatic" becomes UDP, then TCP, then UDP. Each named
        // protocol repeats itself, for example TCP, TCP, TCP. Any other stored name, such as
        // "Proxy", leaves the secondary and tertiary names empty.
        when (primaryProtocol.name) {
            "Automatic" -> {
                primaryProtocol.name = "UDP"
                primaryProtocol.protocol = "UDP"
                secondaryProtocol.name = "TCP"
                secondaryProtocol.protocol = "TCP"
                tertiaryProtocol.name = "UDP"
                tertiaryProtocol.protocol = "UDP"
            }
            "TCP" -> {
                secondaryProtocol.name = "TCP"
                secondaryProtocol.protocol = "TCP"
                tertiaryProtocol.name = "TCP"
                tertiaryProtocol.protocol = "TCP"
            }
            "UDP" -> {
                secondaryProtocol.name = "UDP"
                secondaryProtocol.protocol = "UDP"
                tertiaryProtocol.name = "UDP"
                tertiaryProtocol.protocol = "UDP"
            }
            "WireGuard" -> {
                secondaryProtocol.name = "WireGuard"
                secondaryProtocol.protocol = "WireGuard"
                tertiaryProtocol.name = "WireGuard"
                tertiaryProtocol.protocol = "WireGuard"
            }
            "IKEV" -> {
                secondaryProtocol.name = "IKEV"
                secondaryProtocol.protocol = "IKEV"
                tertiaryProtocol.name = "IKEV"
                tertiaryProtocol.protocol = "IKEV"
            }
        }

        // Dedicated VPS and every type not matched above read connection data from the location
        // itself. When the needed server data is null, nothing is dialed.
        when(location.locationType){
            is AtomDataManager.LocationType.City -> {
                connectWithCity(isProtocolSwitchEnabled, location, dialedProtocol, primaryProtocol, secondaryProtocol, tertiaryProtocol, serverFilter, connectToFallback)
            }
            is AtomDataManager.LocationType.Country -> {
                connectWithCountry(isProtocolSwitchEnabled, location, dialedProtocol, primaryProtocol, secondaryProtocol, tertiaryProtocol, serverFilter, connectToFallback)
            }
            is AtomDataManager.LocationType.SmartConnect -> {
                // Smart connect always dials with the single AUTOMATIC tag.
                val smartConnectTags = ArrayList<SmartConnectTag>()
                smartConnectTags.add(SmartConnectTag.AUTOMATIC)
                connectWithSmartConnect(isProtocolSwitchEnabled, smartConnectTags, dialedProtocol, primaryProtocol, secondaryProtocol, tertiaryProtocol, connectToFallback)
            }
            is AtomDataManager.LocationType.DedicatedVPS -> {
                // The stored OpenVPN configuration replaces the location's own before the
                // connection config is built from it.
                location.oVpnConfiguration = storage.getOvpnConfiguration()
                location.server?.let { server ->
                    try {
                        // With fallback enabled on the server, its own dialed protocols are used.
                        // Otherwise the user's stored protocol is used. In both cases the choice
                        // is limited to the server's supported protocols.
                        val protocol = VpnUtils.createProtocol(
                            if (server.isFallBackEnable) server.dialedProtocols else storage.getProtocol(),
                            server.supportedProtocols
                        )
                        val connectionConfig = VpnUtils.buildConnectionConfig(
                            server.dns, location.oVpnConfiguration, location.wireGuardConfiguration, protocol.protocol)
                        val vps = DedicatedVPS(
                            server.dns,
                            protocol,
                            connectionConfig.orEmpty(),
                            location.server?.serverType.orEmpty()
                        )
                        connectWithDedicatedVPS(vps, location.server?.domainIdentifier ?: "")
                    } catch (e: Exception) { e.printStackTrace() }
                }
            }
            else -> {
                // Same flow as the VPS branch, but it reads `dedicatedIpDetails` and substitutes
                // an empty string for a null DNS.
                location.oVpnConfiguration = storage.getOvpnConfiguration()
                location.dedicatedIpDetails?.let { dedicatedIpDetails ->
                    try {
                        val protocol = VpnUtils.createProtocol(
                            if (dedicatedIpDetails.isFallBackEnable) dedicatedIpDetails.dialedProtocols else storage.getProtocol(),
                            dedicatedIpDetails.supportedProtocols
                        )
                        val connectionConfig = VpnUtils.buildConnectionConfig(
                            dedicatedIpDetails.dns, location.oVpnConfiguration, location.wireGuardConfiguration, protocol.protocol)
                        val vps = DedicatedVPS(
                            dedicatedIpDetails.dns ?: "",
                            protocol,
                            connectionConfig.orEmpty(),
                            location.dedicatedIpDetails?.serverType.orEmpty()
                        )
                        connectWithDedicatedVPS(vps, location.dedicatedIpDetails?.domainIdentifier ?: "")
                    } catch (e: Exception) { e.printStackTrace() }
                }
            }
        }
    }

    fun disconnect() {
        atomManager.disconnect(context)
    }

    /**
     * Suspends until the SDK reports the connected location. Errors are tracked and rethrown to
     * the caller as the `AtomException`.
     */
    suspend fun getConnectedLocation(selectedLocation: AtomDataManager.Location?): AtomDataManager.Location? = suspendCancellableCoroutine { continuation ->
        atomManager.getConnectedLocation(object : Callback<com.lorrovia.core.models.Location> {
            override fun onSuccess(connectedLocation: com.lorrovia.core.models.Location?) {
                connectedLocation?.let {
                    // A proxy connection reuses the location the user selected, updated only with
                    // the connected IP. Other protocols convert the SDK location and copy its NAS
                    // identifier and IP, using empty strings when they are null.
                    if (storage.getProtocol() == "Proxy") {
                        selectedLocation?.apply {
                            ip = connectedLocation.ip ?: ""
                            continuation.resume(this)
                        }
                    } else {
                        val loc = getLocation(it)
                        loc?.apply {
                            nasIdentifier = it.server?.nasIdentifier ?: ""
                            ip = it.ip ?: ""
                            continuation.resume(this)
                        }
                    }
                }
            }

            // Both error callbacks record the same failure event with the SDK's message before
            // resuming with the exception.
            override fun onError(exception: AtomException?) {
                exception?.run {
                    analytics.analytics.track(AppEvent.FailedToGetConnectedLocationEvent(exception.errorMessage))
                    continuation.resumeWithException(exception)
                }
            }

            override fun onNetworkError(exception: AtomException?) {
                exception?.run {
                    analytics.analytics.track(AppEvent.FailedToGetConnectedLocationEvent(exception.errorMessage))
                    continuation.resumeWithException(exception)
                }
            }
        })
    }

    fun getConnectedTime() = atomManager.getConnectedTime(context)

    val connectionDetails get() = atomManager.connectionDetails

    val currentVpnStatus: String get() = atomManager.getCurrentVpnStatus(context)

    suspend fun getLocationByISO(iso: String?) = atomDataManager.getLocationByISO(iso)

    /**
     * A proxy user always gets the US location. Other users get the SDK's recommendation, filtered
     * by their protocol.
     */
    suspend fun getRecommendedLocation(): AtomDataManager.Location? = suspendCancellableCoroutine { continuation ->
        val protocol = storage.getProtocol()
        val userConfiguration = storage.getUserConfiguration()
        val sharedLocation = userConfiguration?.shared_location

        if (protocol == "Proxy") {
            getDefaultRecommendedLocation(continuation)
        } else {
            // "Automatic" sends an empty filter, so the SDK may recommend any protocol. Every
            // other protocol name is passed through as the filter.
            val filterProtocol = when (protocol) {
                "Automatic" -> FilterLocation()
                else -> FilterLocation(protocol = protocol)
            }
            atomManager.getRecommendedLocation(filterProtocol, object : Callback<com.lorrovia.core.models.Location> {
                override fun onSuccess(recommendedLocation: com.lorrovia.core.models.Location?) {
                    recommendedLocation?.let { atomLocation ->
                        val location = getLocation(atomLocation)
                        location?.let {
                            // A shared location whose state is true is returned unchanged; in
                            // every other case the result is a locked copy.
                            val resultLocation = when {
                                sharedLocation?.state == true -> location
                                else -> it.copy(lock = true)
                            }
                            continuation.resume(resultLocation)
                        }
                    }
                }

                // A general SDK error falls back to the US location. A network error resumes with
                // null instead.
                override fun onError(exception: AtomException?) {
                    getDefaultRecommendedLocation(continuation)
                }

                override fun onNetworkError(exception: AtomException?) {
                    continuation.resume(null)
                }
            })
        }
    }

    fun getVpnIp(): String = atomManager.getConnectedIp(context)

    fun isVPNServicePrepared(context: Context) = atomManager.isVPNServicePrepared(context)

    /**
     * Reads the system's always-on VPN package. The result is true only when some other app holds
     * always-on. It is false when this app holds it, when the setting is empty or unset, or when
     * reading it throws.
     */
    fun isVpnAlwaysOn(): Boolean {
        return try {
            val vpnAlwaysOnPackage = Settings.Secure.getString(context.contentResolver, "always_on_vpn_app")
            vpnAlwaysOnPackage != context.packageName && !vpnAlwaysOnPackage.isNullOrEmpty()
        } catch (e: Exception) { false }
    }

    /**
     * Clears both the VPN and the proxy profiles, so a later dial of either kind needs a fresh
     * profile.
     */
    fun logout() {
        atomManager.clearVPNProfile()
        atomManager.clearProxyProfile()
    }

    /**
     * A null address is pinged as an empty string. Any error resolves to null rather than
     * throwing, so callers must handle a null result.
     */
    suspend fun pingDedicatedIPServer(serverAddress: String?): DedicatedIPServerPing? = suspendCancellableCoroutine { continuation ->
        val dedicatedIpServerPing = DedicatedIPServerPing(serverAddress.orEmpty())
        atomManager.pingDedicatedIPServer(dedicatedIpServerPing, object : Callback<DedicatedIPServerPing>{
            override fun onSuccess(ping: DedicatedIPServerPing?) {
                Log.i("pingDedicatedIPServer", "latency ${ping?.latency}")
                continuation.resume(ping)
            }

            override fun onError(exception: AtomException?) {
                continuation.resume(null)
            }

            override fun onNetworkError(exception: AtomException?) {
                continuation.resume(null)
            }
        })
    }

    fun requestVpnPermission(activity: Activity) {
        atomManager.getVPNServicePermission(activity)
    }

    fun setUTBListener(listener: UtbListener) {
        atomManager.setUTBListener(listener)
    }

    fun setUserCredentials(credentials: VPNCredentials?) {
        atomManager.setVPNCredentials(credentials)
    }

    fun unBindIKEVStateService(context: Context) {
        atomManager.unBindIKEVStateService(context)
    }
}
