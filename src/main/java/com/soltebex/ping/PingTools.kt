/*
 * Pings a host with the native implementation first and falls back to the Java one when that
 * throws any exception other than InterruptedException. An interruption instead returns an
 * unreachable PingResult carrying the error message, with no fallback.
 */
package com.soltebex.ping

import com.soltebex.ping.model.PingResult

class PingTools {

    companion object {
        @Synchronized
        fun newInstance(): PingTools {
            return PingTools()
        }
    }

    private val TAG = PingTools::class.java.name
    /**
     * Built on the first native ping; Kotlin's default lazy is synchronized, so concurrent first
     * calls share one instance.
     */
    private val pingNative: PingNative by lazy {
        PingNative.newInstance()
    }

    private val pingJava: PingJava by lazy {
        PingJava.newInstance()
    }

    private fun doJavaPing(host: String?): PingResult {
        return pingJava.doPing(host)
    }

    private fun doNativePing(host: String?): PingResult? {
        return pingNative.doPing(host)
    }

    internal fun doPing(host: String?): PingResult? {
        return try {
            doNativePing(host)
        } catch (e: InterruptedException) {
            PingResult(host, 0f, false, null, "Interrupted during native ping: ${e.message}")
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
            // Any exception thrown by the Java fallback is not caught here and reaches the caller.
            doJavaPing(host)
        }
    }
}
