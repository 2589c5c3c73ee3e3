/*
 * Runs two ping sessions side by side, one to the VPN server address and one to a public address,
 * and compares their packet loss to decide whether to report that the internet can't be reached.
 * preparePingRequest builds one PingSession from RemoteConfig and starts both checkers. Each
 * checker's callback stores its latest summary, forwards converted stats to the listener and then
 * calls checkUTBOccurrence, which compares only once both sides have reported and then resets for
 * the next round. disconnectAllUtbSession reports final summaries from collected stats, stops and
 * drops both checkers and clears the shared state. The manager is a singleton, so initialize must
 * run before getInstance.
 */
package com.lorrovia.sdk.android.utb

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.Errors
import com.lorrovia.sdk.android.RemoteConfig
import com.lorrovia.sdk.android.common.logE
import com.soltebex.UTBChecker
import com.soltebex.event.UtbPingHostType
import com.soltebex.ping.PingConfiguration
import com.soltebex.ping.model.UtbPingsStats
import com.soltebex.util.error.PingException

/**
 * This class managed UTBChecker checks whether user facing any data loss while Sdk is connected.
 */
class UtbManager private constructor() {

    /**
     * When null, every listener call below is skipped.
     */
    private var mUTBListener: UtbListener? = null

    /**
     * Latest summary from each side, kept until the other side reports and cleared after each
     * comparison and on disconnect.
     */
    private var vpnUtbSummary: UtbPingsStats? = null
    private var publicUtbSummary: UtbPingsStats? = null

    private var vpnServerUTBChecker: UTBChecker? = null

    private var publicServerUTBChecker: UTBChecker? = null

    /**
     * Set by the two checker callbacks and read and reset inside checkUTBOccurrence under the
     * instance lock.
     */
    private var isVpnSummaryReceived = false
    private var isPublicSummaryReceived = false

    /**
     * Set true when either session starts and set false only by disconnectAllUtbSession.
     */
    var isRunning = false

    private val TAG = UtbManager::class.java.name

    /**
     * Copies the summary fields in order and maps each UtbPingHostType value to the PingHostType
     * of the same name.
     */
    private fun getPingStats(pingSummary: UtbPingsStats): PingsStats {
        return PingsStats(
            pingSummary.packetsSent,
            pingSummary.packetsReceived,
            pingSummary.packetsLoss,
            pingSummary.roundTripTimeMin,
            pingSummary.roundTripTimeMax,
            pingSummary.roundTripTimeAvg,
            pingSummary.standardDeviation,
            pingSummary.pingHost,
            when (pingSummary.utbPingHostType) {
                UtbPingHostType.LOCAL -> PingHostType.LOCAL
                UtbPingHostType.SERVER -> PingHostType.SERVER
                UtbPingHostType.NONE -> PingHostType.NONE
            })
    }

    @Throws(PingException::class)
    private fun startPublicServerPing(pingSession: PingSession, pingConfiguration: PingConfiguration) {

        // The callback records this side's summary before checkUTBOccurrence runs, so the
        // comparison sees it.
        publicServerUTBChecker = SessionUTBChecker.newInstance(
            pingSession,
            pingConfiguration
        ) { pingSummary: UtbPingsStats ->
            isPublicSummaryReceived = true
            publicUtbSummary = pingSummary
            mUTBListener?.onPingStats(getPingStats(pingSummary), ConnectionDetails.getConnectionDetails())
            checkUTBOccurrence(pingSession)
        }

        isRunning = true
        publicServerUTBChecker?.startSession()
    }

    @Throws(PingException::class)
    private fun startVPNServerPing(pingSession: PingSession, pingConfiguration: PingConfiguration) {

        vpnServerUTBChecker = SessionUTBChecker.newInstance(
            pingSession,
            pingConfiguration
        ) { pingSummary: UtbPingsStats ->
            isVpnSummaryReceived = true
            vpnUtbSummary = pingSummary
            mUTBListener?.onPingStats(getPingStats(pingSummary), ConnectionDetails.getConnectionDetails())
            checkUTBOccurrence(pingSession)
        }

        isRunning = true
        vpnServerUTBChecker?.startSession()
    }

    /**
     * Synchronized on the instance, the same lock used by the reset block in
     * disconnectAllUtbSession, so flag checks and resets don't interleave.
     */
    @Synchronized
    private fun checkUTBOccurrence(pingSession: PingSession) {
        // For example, if the VPN summary arrives first the flags are (true, false) and nothing
        // happens; when the public summary follows, both are true and one comparison runs.
        if (isVpnSummaryReceived && isPublicSummaryReceived) {

            isVpnSummaryReceived = false
            isPublicSummaryReceived = false
            // Has UTB occurred or not:-
            if (vpnUtbSummary != null && publicUtbSummary != null) {
                val vpnLossPercentage: Double? = vpnUtbSummary?.packetsLoss
                val publicLossPercentage: Double? = publicUtbSummary?.packetsLoss
                logE("VPN Loss: $vpnLossPercentage, Public Loss: $publicLossPercentage", TAG)
                /*
                 * Report the side with the higher loss when it exceeds the threshold,
                 * or the public side when both losses are equal and exceed it.
                 */
                if ((publicUtbSummary!!.packetsLoss > vpnUtbSummary!!.packetsLoss) &&
                    (publicUtbSummary!!.packetsLoss > pingSession.packetLossThreshold)
                ) {
                    // With a threshold of 10, public loss 30 and VPN loss 5 reach this branch. VPN
                    // loss 40 and public loss 20 reach the next one, and loss of 15 on both sides
                    // reaches the third. Loss of 8 on both sides, or a higher side at or below 10,
                    // reports nothing.
                    mUTBListener?.onUnableToAccessInternet(
                        AtomException(5097, Errors.getErrorMessage(5097)),
                        getPingStats(publicUtbSummary!!),
                        ConnectionDetails.getConnectionDetails()
                    )
                } else if ((vpnUtbSummary!!.packetsLoss > publicUtbSummary!!.packetsLoss) &&
                    (vpnUtbSummary!!.packetsLoss > pingSession.packetLossThreshold)
                ) {
                    mUTBListener?.onUnableToAccessInternet(
                        AtomException(5097, Errors.getErrorMessage(5097)),
                        getPingStats(vpnUtbSummary!!),
                        ConnectionDetails.getConnectionDetails()
                    )
                } else if ((publicUtbSummary!!.packetsLoss == vpnUtbSummary?.packetsLoss) &&
                    (publicUtbSummary!!.packetsLoss > pingSession.packetLossThreshold) &&
                    (vpnUtbSummary!!.packetsLoss > pingSession.packetLossThreshold)
                ) {
                    mUTBListener?.onUnableToAccessInternet(
                        AtomException(5097, Errors.getErrorMessage(5097)),
                        getPingStats(publicUtbSummary!!),
                        ConnectionDetails.getConnectionDetails()
                    )
                }
            }
            // Cleared even when nothing was reported, so the next round compares only fresh
            // summaries.
            vpnUtbSummary = null
            publicUtbSummary = null
        }
    }

    /**
     * Casts each checker to SessionUTBChecker to reach statsList and calculateSummary, and reports
     * only checkers that have collected at least one stat.
     */
    private fun calculateSummaryOnDisconnect() {
        publicServerUTBChecker?.let { checker ->
            val sessionUtbChecker = checker as SessionUTBChecker
            if (sessionUtbChecker.statsList.isNotEmpty())
                mUTBListener?.onPingStats(getPingStats(sessionUtbChecker.calculateSummary()), ConnectionDetails.getConnectionDetails())
        }
        vpnServerUTBChecker?.let { checker ->
            val sessionUtbChecker = checker as SessionUTBChecker
            if (sessionUtbChecker.statsList.isNotEmpty())
                mUTBListener?.onPingStats(getPingStats(sessionUtbChecker.calculateSummary()), ConnectionDetails.getConnectionDetails())
        }

    }

    fun disconnectAllUtbSession() {
        // Runs before the checkers are nulled, since afterwards there would be nothing to
        // summarize.
        calculateSummaryOnDisconnect()
        publicServerUTBChecker?.stopAllActiveSession()
        vpnServerUTBChecker?.stopAllActiveSession()
        publicServerUTBChecker = null
        vpnServerUTBChecker = null
        // Resets under the same lock as checkUTBOccurrence, so a callback in progress can't leave
        // half-cleared state.
        synchronized(this) {
            isVpnSummaryReceived = false
            isPublicSummaryReceived = false
            vpnUtbSummary = null
            publicUtbSummary = null
        }
        isRunning = false
    }

    @Throws(PingException::class)
    fun preparePingRequest(remoteConfig: RemoteConfig, vpnServerPingAddress: String?) {
        // Both sessions share this one PingSession, so they use the same interval, reinitiate
        // factor and loss threshold.
        val pingSession = PingSession(
            remoteConfig.sessionIntervalInSeconds,
            remoteConfig.sessionReinitiateFactor,
            remoteConfig.thresholdLevelForDataLossPercentage
        )
        // The VPN session starts first. If it throws PingException, the public session is never
        // started.
        startVPNServerPing(pingSession, PingConfiguration(
            vpnServerPingAddress,
            remoteConfig.packetCount,
            remoteConfig.pingIntervalInSeconds,
            UtbPingHostType.SERVER))
        startPublicServerPing(pingSession, PingConfiguration(
            remoteConfig.publicServerPingAddress,
            remoteConfig.packetCount,
            remoteConfig.pingIntervalInSeconds,
            UtbPingHostType.LOCAL))
    }

    fun setUtbListener(listener: UtbListener) {
        mUTBListener = listener
    }

    companion object {
        private var utbManager: UtbManager? = null

        @JvmStatic
        fun clear() {
            utbManager = null
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): UtbManager {
            // Throws NullPointerException until initialize has run, or after clear.
            return utbManager
                ?: throw NullPointerException(UtbManager::class.java.name + " should not be null, please initialize first.")
        }

        @JvmStatic
        @Synchronized
        fun initialize() {
            // Calling initialize again keeps the existing instance and its state.
            if (utbManager == null) {
                utbManager = UtbManager()
            }
        }
    }
}
