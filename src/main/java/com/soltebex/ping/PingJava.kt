/*
 * Checks whether one host is reachable using InetAddress.isReachable with a 2000 ms timeout and
 * returns the elapsed milliseconds in a PingResult. A null host gives an unreachable result
 * without any lookup. An IOException from name resolution or from the probe becomes a result with
 * the exception text as errorInfo and a time of 0.
 */
package com.soltebex.ping

import com.soltebex.ping.model.PingResult
import java.io.IOException
import java.net.InetAddress

/**
 * Ping 操作类，通过 Java 原生 API 实现单次 ping
 *
 */
class PingJava private constructor() {
    private val TAG: String = PingJava::class.java.name

    companion object {
        @Synchronized
        fun newInstance():PingJava {
            return PingJava()
        }
    }

    /**
     * 用Java方式ping某个地址
     * @param host String?
     * @return PingResult
     */
    internal fun doPing(host: String?):PingResult {
        if (host == null) {
            return PingResult(
                isReachable = false,
                errorInfo = "$TAG : host is null"
            )
        } else {
            // Started before getByName, so the measured time includes name resolution as well as
            // the probe.
            val startTime = System.nanoTime()
            var errorMessage = ""
            var resultFlag = false
            try {
                val inetAddress = InetAddress.getByName(host)
                resultFlag = inetAddress.isReachable(2000)
                val endTime = System.nanoTime()
                val differenceTime = endTime - startTime
                // Converts nanoseconds to milliseconds; for example, 1,500,000 ns becomes 1.5.
                val diff = (differenceTime * 1.0 / 1000000f).toFloat()

                // An unreachable host still reports the time spent until isReachable gave up,
                // together with a timeout message.
                if (!resultFlag) {
                    errorMessage = "Timeout during Java-ping"
                }

                return PingResult(
                    host,
                    diff,
                    resultFlag,
                    "",
                    errorMessage
                )
            } catch (e: IOException) {
                errorMessage = e.toString()
                return PingResult(
                    host,
                    0f,
                    resultFlag,
                    "",
                    errorMessage
                )
            }
        }
    }
}
