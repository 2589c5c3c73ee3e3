/*
 * Runs repeated ping rounds on a background coroutine scope and reports each probe result and each
 * round's statistics to a PingListener. startPing stores the configuration and calls doPing, which
 * launches one job that sends packetRequestCount probes through PingTools. Under a lock on the
 * Ping instance, the job counts sent, received and lost packets and collects round-trip times. At
 * the end of a round getPingStats turns these counters into a UtbPingsStats, the counters are
 * reset, onFinish is called, and scheduleNextPing may start another round after the configured
 * interval. stopPing cancels the current job and clears the configuration, while endPingSession
 * cancels the whole scope.
 */
package com.soltebex.ping

import com.soltebex.event.PingListener
import com.soltebex.event.UtbPingHostType
import com.soltebex.ping.model.UtbPingsStats
import com.soltebex.util.error.PingErrorCodes
import com.soltebex.util.error.PingException
import com.soltebex.util.logE
import java.net.InetAddress
import java.util.concurrent.CancellationException
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 *
 * Ping 操作类，用以进行ping操作以及停止ping操作
 *
 */
class Ping private constructor() {
    private val TAG = Ping::class.java.name
    private var pingTools: PingTools
    /**
     * Round-trip times of the successful probes in the current round, emptied by clearPingResult.
     */
    private val timeTakenList = ArrayList<Double>()
    /**
     * For a failure that is not a cancellation, this handler resets the counters and drops the
     * configuration, so no later round can start from that job.
     */
    private val scope = CoroutineScope(Dispatchers.Default+CoroutineExceptionHandler{_,throwable ->
        logE("coroutineExceptionHandler, ${throwable.message}", TAG);
        throwable.printStackTrace()  // 输出堆栈跟踪到控制台
        clearPingResult()
        pingConfiguration = null
    })

    private var pingJob: Job? = null
    private var inetAddress: InetAddress? = null
    private var pingConfiguration: PingConfiguration? = null
    /**
     * Set by startPing and reset only by stopPing, so calling startPing twice without stopPing
     * throws error 10004.
     */
    private var isAlreadyPinging = false
    private var packetsSent = 0
    private var packetsReceived = 0
    /**
     * Holds a raw count of lost probes during a round; getPingStats overwrites it with a
     * percentage.
     */
    private var packetsLoss = 0.0
    private var roundTripTimeMin = 0.0
    private var roundTripTimeMax = 0.0
    private var roundTripTimeAvg = 0.0
    private var standardDeviation = 0.0

    init {
        pingTools = PingTools.newInstance()
    }

    companion object {
        @Synchronized
        fun newInstance(): Ping {
            return Ping()
        }
    }


    private fun clearPingResult() {
        packetsSent = 0
        packetsReceived = 0
        packetsLoss = 0.0
        roundTripTimeMin = 0.0
        roundTripTimeMax = 0.0
        roundTripTimeAvg = 0.0
        standardDeviation = 0.0
        timeTakenList.clear()
    }

    /**
     * Each call launches a fresh job and replaces pingJob, so stopPing cancels only the most
     * recent round.
     */
    private fun doPing(listener: PingListener?) {
        pingJob = scope.launch {
            // Read once per round, so a stopPing that nulls the field mid-round does not change
            // the host or count used here.
            val configuration = pingConfiguration
            if (configuration != null) {
                var index = configuration.packetRequestCount
                while (index > 0 && isActive) {
                    // isActive is checked again inside the lock because stopPing clears the
                    // counters and cancels under the same monitor, so a cancelled round never
                    // increments counters after they were reset.
                    synchronized(this@Ping) {
                        if (!isActive) return@launch
                        packetsSent++
                    }
                    val result = pingTools.doPing(configuration.host)
                    val errorInfo = result?.errorInfo
                    synchronized(this@Ping) {
                        if (!isActive) return@launch
                        // Any non-empty errorInfo counts as a loss, and only error-free results
                        // add a round-trip time.
                        if (errorInfo.isNullOrEmpty()) {
                            packetsReceived++
                            timeTakenList.add(result?.timeTaken?.toDouble() ?: 0.toDouble())
                        } else {
                            packetsLoss++
                        }
                    }
                    // index counts down the remaining probes, and the listener sees each result
                    // only after the counters include it.
                    index--
                    listener?.onResult(result)
                }
            }
            // Stats are read and the counters cleared under one lock so the next round starts from
            // zero; a round cancelled before this point never calls onFinish.
            val stats = synchronized(this@Ping) {
                if (!isActive) return@launch
                getPingStats().also { clearPingResult() }
            }
            listener?.onFinish(stats)
            // Called from inside the finishing job, so pingJob is still this job and still active
            // when checked.
            scheduleNextPing(listener)
        }
    }

    /**
     * Starts another round only while the current job is active and the interval is positive; an
     * interval of 5 waits 5000 ms, and an interval of 0 stops after one round.
     */
    suspend fun scheduleNextPing(listener: PingListener?) {
        try {
            if (pingJob?.isActive == true) {
                val configuration = pingConfiguration
                if (configuration != null && configuration.pingRequestInterval > 0) {
                    delay(configuration.pingRequestInterval * 1000L)
                    doPing(listener)
                }
            }
        } catch (ex: CancellationException) {
            // Cancellation during the delay is logged and rethrown, so the coroutine still
            // finishes as cancelled.
            ex.printStackTrace()
            logE("scheduleNextPing Cancelled. ${ex.message}", TAG);
            throw ex
        }
    }

    private fun getPingStats(): UtbPingsStats {
        logE("time taken to individual ping: $timeTakenList", TAG)
        // Converts the lost count into a percentage of the sent probes; for example, 1 lost out of
        // 4 sent gives 25.0.
        packetsLoss = if (packetsSent > 0) (packetsLoss / packetsSent) * 100 else 0.0
        roundTripTimeMin = timeTakenList.minOrNull() ?: 0.0
        roundTripTimeMax = timeTakenList.maxOrNull() ?: 0.0

        // Computes the mean and the population standard deviation (dividing by n); times 10 and 20
        // give an average of 15 and a deviation of 5. With no successful times, both stay at 0.0.
        if (timeTakenList.isNotEmpty()) {
            var sum = 0.0
            for (time in timeTakenList) {
                sum += time
            }
            roundTripTimeAvg = sum / timeTakenList.size
            for (time in timeTakenList) {
                // Accumulates into the field itself, which starts each round at 0.0 because
                // clearPingResult runs after every round and on stop.
                standardDeviation += (time - roundTripTimeAvg).pow(2)
            }
            standardDeviation = (standardDeviation / timeTakenList.size).let { sqrt(it) }
        }
        return UtbPingsStats(
            packetsSent, packetsReceived, packetsLoss, roundTripTimeMin, roundTripTimeMax,
            roundTripTimeAvg, standardDeviation, pingConfiguration?.host,
            pingConfiguration?.utbPingHostType
                ?: UtbPingHostType.NONE
        )
    }

    /**
     * ping 会话结束后必须调用该方法释放资源
     */
    fun endPingSession() {
        clearPingResult()
        // Cancelling the scope also cancels the running job and any delayed next round; the scope
        // is never recreated.
        if (scope.isActive) {
            scope.cancel()
        }
    }

    /**
     * 执行 ping 操作，在和子线程中进行，并监听结果
     * @param pingConfiguration PingConfiguration
     * @param listener PingListener?
     */
    @Throws(PingException::class)
    fun startPing(pingConfiguration: PingConfiguration, listener: PingListener?) {
        if (isAlreadyPinging) {
            throw PingException(
                10004,
                PingErrorCodes.getErrorMessage(10004)
            )
        }
        // Must be stored before doPing, because the launched job reads the configuration when it
        // starts.
        this.pingConfiguration = pingConfiguration
        doPing(listener)
        isAlreadyPinging = true
    }

    /**
     * 停止 ping 操作
     */
    @Synchronized
    fun stopPing() {
        // Runs under the same monitor as the counter updates in doPing, so the running round sees
        // its job cancelled before it next touches the counters.
        clearPingResult()
        this.pingConfiguration = null
        isAlreadyPinging = false
        if (pingJob?.isActive == true) {
            pingJob?.cancel()
        }
    }
}
