/*
 * Turns an incoming deeplink URI whose host is "purelinks" into a DeeplinkData value and keeps it
 * in pendingDeeplink until reset clears it. parseDeeplinkData creates a fresh builder, fills
 * defaults, then consumes path segments from the front: an optional login step, then one action
 * keyword and its arguments. For the CONNECT action, buildActionConnect passes its arguments to
 * extractCountry and applyProtocol, which write into the same shared builder. applyProtocol also
 * stores a recognised protocol, clears location caches and sends a local broadcast.
 */
package com.valtavo.core.manager.deeplink

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import com.valtavo.core.manager.deeplink.DeepLinkResult.DeepLinkAction
import com.valtavo.core.manager.deeplink.DeepLinkResult.DeepLinkLogin
import app.offer.FreeTrialOffer
import com.valtavo.core.atom.Atom
import com.valtavo.core.data.inventory.LocationRepository
import app.preferences.AppState
import rating.UserSession

class DeeplinkManager(
    private val context: Context,
    private val userManager: UserSession,
    private val persistenceStorage: AppState,
    private val atom: Atom,
    private val locationRepository: LocationRepository,
) {
    /**
     * Shared by every method below; every setter is called with ?., so calls are no-ops while no
     * parse has created a builder.
     */
    private var dataBuilder: DeeplinkData.Builder? = null
    /**
     * reset also clears dataBuilder, so a later parse of a non-matching URI returns null instead
     * of rebuilding from the previous builder.
     */
    @JvmField
    var pendingDeeplink: DeeplinkData? = null
    var handled = false

    /**
     * Called when a deeplink is dispatched: it is taken, so nothing stays pending.
     */
    fun reset() {
        dataBuilder = null
        pendingDeeplink = null
    }

    /**
     * Args are the path segments after CONNECT. For example ["de","udp","1"] sets the location for
     * ISO "DE", protocol "UDP" and intrusive true; an empty list uses the recommended location and
     * the default protocol.
     */
    suspend fun buildActionConnect(args: ArrayList<String>) {
        if (args.isEmpty()) {
            extractCountry("default")
            applyProtocol("default")
            return
        }

        // Lists longer than three match no branch, so no country is set and the protocol keeps the
        // "" default from parseDeeplinkData.
        when (args.size) {
            1 -> {
                extractCountry(args[0])
                applyProtocol("default")
            }

            2 -> {
                extractCountry(args[0])
                applyProtocol(args[1])
            }

            3 -> {
                extractCountry(args[0])
                applyProtocol(args[1])

                val secondParameter = args[2]
                // Any third value other than "1" (case-insensitive) gives intrusive false.
                dataBuilder?.setIntrusive("1".equals(secondParameter, true))
            }
        }
    }

    /**
     * "recommended" and "default" give the recommended location, "recent" gives the first recent
     * item or falls back to the recommended one, and anything else is looked up as an uppercased
     * ISO code, e.g. "fr" becomes "FR".
     */
    suspend fun extractCountry(countryKey: String) {
        val location =
            when {
                "recommended".equals(countryKey, true) ||
                    "default".equals(countryKey, true)
                ->
                    atom.getRecommendedLocation()

                "recent".equals(countryKey, true)
                ->
                    locationRepository.getRecents().items.firstOrNull() ?: atom.getRecommendedLocation()

                else -> atom.getLocationByISO(countryKey.uppercase())
            }
        dataBuilder?.setCountry(location)
    }

    /**
     * Normalises the key to a fixed spelling, e.g. "wireguard" becomes "WireGuard" and "udp"
     * becomes "UDP"; "default" reuses the stored protocol, and unknown keys give "".
     */
    fun applyProtocol(protocolKey: String) {
        val isDefault = "default".equals(protocolKey, true)

        val key =
            when {
                isDefault ->
                    persistenceStorage.getProtocol()

                "TCP".equals(protocolKey, true) ||
                    "UDP".equals(protocolKey, true) ||
                    "IKEV".equals(protocolKey, true)
                ->
                    protocolKey.uppercase()

                "WireGuard".equals(protocolKey, true)
                ->
                    "WireGuard"

                "Proxy".equals(protocolKey, true)
                ->
                    "Proxy"

                "Automatic".equals(protocolKey, true)
                ->
                    "Automatic"

                else ->
                    ""
            }

        dataBuilder?.setProtocol(key)
        // An empty key means the protocol was unrecognised, so nothing is stored or cleared.
        // "default" re-stores the current protocol and still clears caches unless that stored
        // value is empty.
        if (key.isNotEmpty()) {
            persistenceStorage.setProtocol(key)
            locationRepository.clearCache()
            locationRepository.filteredItems = booleanArrayOf(false)
            // Tell listeners that cached preferences are stale after the protocol change
            try {
                val connectionStateIntent = Intent()
                connectionStateIntent.action = "action_clear_preference"
                LocalBroadcastManager.getInstance(context).sendBroadcast(connectionStateIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Parsing incoming deeplink.
     */
    suspend fun parseDeeplinkData(intentData: Uri?): DeeplinkData? {
        // Only the host is checked, case-insensitively; the scheme is not.
        if (intentData != null &&
            "purelinks".equals(intentData.host, true)
        ) {
            val segments = intentData.pathSegments
            if (segments.isNotEmpty()) {
                // Each match starts a new builder. These defaults keep the !! reads in the
                // DeeplinkData constructor from failing when an action sets nothing else.
                dataBuilder = DeeplinkData.Builder()
                dataBuilder?.setPreAction(DeepLinkLogin.Nothing.INSTANCE)
                dataBuilder?.setAction(DeepLinkAction.NothingAction.INSTANCE)
                dataBuilder?.setProtocol("")
                dataBuilder?.setIncomingUri("")
                dataBuilder?.setUrl("")
                dataBuilder?.setScreen("")
                dataBuilder?.setTroubleshooting("")

                // Path segments are consumed from the front: optional login step, then the action and its arguments
                val list = ArrayList(intentData.pathSegments)
                // contains searches the whole list, but removeAt(0) drops the first segment. For
                // example, "/CONNECT/Login" marks Login and removes "CONNECT", leaving ["Login"],
                // which then matches no action. Keywords are matched case-sensitively.
                if (list.contains("Login")) {
                    dataBuilder?.setPreAction(DeepLinkLogin.Login.INSTANCE)
                    list.removeAt(0)
                } else if (list.contains("AutoLogin")) {
                    dataBuilder?.setPreAction(DeepLinkLogin.AutoLogin.INSTANCE)
                    list.removeAt(0)
                } else {
                    dataBuilder?.setPreAction(DeepLinkLogin.Nothing.INSTANCE)
                }

                if (list.contains("CONNECT")) {
                    dataBuilder?.setAction(DeepLinkAction.ConnectAction.INSTANCE)
                    list.removeAt(0)

                    buildActionConnect(list)
                } else if (list.contains("OPEN-URL")) {
                    dataBuilder?.setAction(DeepLinkAction.OpenUrlAction.INSTANCE)
                    list.removeAt(0)

                    // The URL must be a single decoded path segment that matches Patterns.WEB_URL.
                    // Otherwise, or with more than two segments, url stays "".
                    if (list.isNotEmpty() && Patterns.WEB_URL.matcher(list[0]).matches()) {
                        when (list.size) {
                            1 -> {
                                dataBuilder?.setUrl(list[0])
                            }

                            2 -> {
                                dataBuilder?.setUrl(list[0])
                                dataBuilder?.setIntrusive("1".equals(list[1], true))
                            }
                        }
                    }
                } else if (list.contains("OPEN-SCREEN")) {
                    dataBuilder?.setAction(DeepLinkAction.OpenScreenAction.INSTANCE)
                    list.removeAt(0)

                    if (list.isNotEmpty()) {
                        when (list.size) {
                            1 -> {
                                dataBuilder?.setScreen(list[0])
                            }

                            2 -> {
                                dataBuilder?.setScreen(list[0])
                                dataBuilder?.setIntrusive("1".equals(list[1], true))
                            }
                        }
                    }
                } else if (list.contains("TROUBLESHOOTING")) {
                    dataBuilder?.setAction(DeepLinkAction.TroubleshootingAction.INSTANCE)
                    list.removeAt(0)

                    if (list.isNotEmpty()) {
                        dataBuilder?.setTroubleshooting(list[0])
                    }
                } else if (list.contains("REFER")) {
                    dataBuilder?.setAction(DeepLinkAction.ReferAction.INSTANCE)
                    list.removeAt(0)
                    // The full incoming URI is stored with the referral code.
                    val url = intentData.toString()
                    // With no segment after REFER, the referral is left unset. An empty segment
                    // sets it to null explicitly.
                    if (list.isNotEmpty()) {
                        list[0]
                            .takeIf { it.isNotEmpty() }
                            ?.let {
                                dataBuilder?.setReferral(FreeTrialOffer(it, url))
                            } ?: dataBuilder?.setReferral(null)
                    }
                } else {
                    dataBuilder?.setAction(DeepLinkAction.NothingAction.INSTANCE)
                }
            }
        }

        // Runs even when the URI did not match, but only has an effect if a builder is still
        // present.
        dataBuilder?.setIncomingUri(intentData?.toString().orEmpty())

        // Null when no builder exists, i.e. after reset or when no purelinks URI with path
        // segments has been parsed.
        pendingDeeplink =
            dataBuilder?.run {
                DeeplinkData(
                    preAction,
                    action!!,
                    country,
                    protocol!!,
                    intrusive,
                    incomingUri!!,
                    url!!,
                    screen!!,
                    troubleshooting!!,
                    referral,
                )
            }
        return pendingDeeplink
    }
}
