/*
 * Runs repeating ping rounds through the soltebex Ping library and reports averaged results.
 * startSession launches a coroutine that waits the current interval and then starts a ping.
 * Finished stats come back through pingListener into handlePingStats. Once three stats have been
 * collected, the summary goes to the callback and the round is stopped and cleared. A new round
 * then starts with the interval multiplied by sessionReInitiateFactor. stopAllActiveSession ends
 * the ping session and cancels the coroutine scope.
 */
package com.lorrovia.sdk.android.utb

import com.lorrovia.sdk.android.common.logD
import com.lorrovia.sdk.android.common.logE
import com.soltebex.UTBChecker
import com.soltebex.event.PingListener
import com.soltebex.event.UtbPingHostType
import com.soltebex.ping.Ping
import com.soltebex.ping.PingConfiguration
import com.soltebex.ping.model.PingResult
import com.soltebex.ping.model.UtbPingsStats
import com.soltebex.util.error.PingException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class SessionUTBChecker(
    private val pingSession: PingSession,
    private val pingConfiguration: PingConfiguration,
    private val callback: (UtbPingsStats) -> Unit
) : UTBChecker {

    companion object {
        fun newInstance(
            pingSession: PingSession,
            pingConfiguration: PingConfiguration,
            listener: (UtbPingsStats) -> Unit
        ): SessionUTBChecker =
            SessionUTBChecker(pingSession, pingConfiguration, listener)
    }

    private var job: Job? = null
    /**
     * Counts the stats received since the last clearSessionData and always matches pingStatsList
     * size; reaching 3 triggers the summary and the next round.
     */
    private var currentPingCount: Int = 0
    private val TAG = SessionUTBChecker::class.java.name
    /**
     * Receives uncaught exceptions from coroutines launched on scope, then logs them and prints
     * the stack trace.
     */
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logE("coroutineExceptionHandler, ${exception.message}", TAG)
            exception.printStackTrace()
        }
    }
    private val pingStatsList = ArrayList<UtbPingsStats>()
    private val ping by lazy {
        Ping.newInstance()
    }
    /**
     * Working copy of the interval that grows each round: 10 s with factor 2 gives waits of 10,
     * 20, then 40 s, while pingSession keeps its own value.
     */
    private var sessionIntervalInSecond: Int = pingSession.sessionIntervalInSeconds
    private val scope = CoroutineScope(Dispatchers.Default + coroutineExceptionHandler)
    private val pingListener = object : PingListener {
        override fun onFinish(utbPingsStats: UtbPingsStats?) {
            logD(ping.toString() + " " + this@SessionUTBChecker + ": STATS ${utbPingsStats}")
            // Null stats are dropped, so they do not count toward the three needed for a summary.
            utbPingsStats?.let { handlePingStats(it) }

        }

        override fun onResult(result: PingResult?) {
            logD(ping.toString() + " " + this@SessionUTBChecker + ": RESULT $result")
        }
    }

    private fun clearSessionData() {
        currentPingCount = 0
        pingStatsList.clear()
    }

    private fun handlePingStats(stats: UtbPingsStats) {
        currentPingCount++
        pingStatsList.add(stats)

        if (currentPingCount >= 3) {
            // The callback must run before scheduleSessionPing, because stopSession inside it
            // clears the list that calculateSummary reads.
            callback(calculateSummary()) // Notify callback with the summary.
            scheduleSessionPing()
        }
    }

    private fun scheduleSessionPing() {
        try {
            stopSession()
            // A non-positive interval ends the cycle. A factor of 0 or less makes the interval
            // non-positive, so the relaunched job skips the ping.
            if (sessionIntervalInSecond > 0) {
                sessionIntervalInSecond *= pingSession.sessionReInitiateFactor
                startSession()
            }
        } catch (e: CancellationException) {
            e.printStackTrace()
            logE("scheduleNextPing cancelled. ${e.message}")
            throw e
        }
    }

    private fun startPing() {
        ping.startPing(pingConfiguration, pingListener)
    }

    private fun stopPing() {
        ping.stopPing()
    }

    /**
     * Packet counts are summed, while loss, round-trip and deviation values are averaged over the
     * list. For example, average RTTs of 20, 30 and 40 give 30. Host and host type come from the
     * last entry.
     */
    fun calculateSummary(): UtbPingsStats {
        var packetsSent = 0
        var packetsReceived = 0
        var packetsLoss = 0.0
        var roundTripTimeMin = 0.0
        var roundTripTimeMax = 0.0
        var roundTripTimeAvg = 0.0
        var standardDeviation = 0.0
        var pingHost: String? = ""
        var utbPingHostType = UtbPingHostType.NONE

        for (stats in pingStatsList) {
            packetsSent += stats.packetsSent
            packetsReceived += stats.packetsReceived
            packetsLoss += stats.packetsLoss
            roundTripTimeMin += stats.roundTripTimeMin
            roundTripTimeMax += stats.roundTripTimeMax
            roundTripTimeAvg += stats.roundTripTimeAvg
            standardDeviation += stats.standardDeviation
            pingHost = stats.pingHost
            utbPingHostType = stats.utbPingHostType
        }

        val count = pingStatsList.size

        return UtbPingsStats(
            packetsSent = packetsSent,
            packetsReceived = packetsReceived,
            packetsLoss = packetsLoss / count,
            roundTripTimeMin = roundTripTimeMin / count,
            roundTripTimeMax = roundTripTimeMax / count,
            roundTripTimeAvg = roundTripTimeAvg / count,
            standardDeviation = standardDeviation / count,
            pingHost = pingHost,
            utbPingHostType = utbPingHostType
        )
    }

    @Throws(PingException::class)
    override fun startSession() {
        logE("Starting session.." + sessionIntervalInSecond)
        // The job is kept so stopSession can cancel it. Cancelling during the delay means
        // startPing is never reached.
        job = scope.launch {
            if (sessionIntervalInSecond > 0 && isActive) {
                logE("Started session.." + sessionIntervalInSecond)
                delay((sessionIntervalInSecond * 1000L))
                startPing()
            }
        }
    }

    override fun stopAllActiveSession() {
        stopSession()
        ping.endPingSession()
        if (scope.isActive) {
            // Once the scope is cancelled, any later startSession launches a job that is cancelled
            // at once, so this instance will not ping again.
            scope.cancel()
        }
    }


    override fun stopSession() {
        logE("Stopping session.." + sessionIntervalInSecond + " s")
        // Resets the count and the list so the next round collects from zero.
        clearSessionData()
        stopPing()
        if (job != null && job?.isActive == true) {
            job?.cancel()
        }
    }

    /**
     * Returns the live list, not a copy, so it grows as stats arrive and empties on stopSession.
     */
    val statsList: ArrayList<UtbPingsStats> get() = pingStatsList

}
