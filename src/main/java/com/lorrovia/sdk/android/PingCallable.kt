package com.lorrovia.sdk.android

import com.soltebex.ping.PingTools
import java.util.concurrent.Callable
import kotlin.math.ceil

/**
 * Pings one data center's ping address and writes the outcome into it: reachable, and the
 * response time in whole milliseconds (at least 1 when reachable, 0 when not).
 */
class PingCallable(private val dataCenter: InventoryDataCenter) : Callable<InventoryDataCenter> {

    override fun call(): InventoryDataCenter {
        val result = PingTools.newInstance().doPing(dataCenter.pingIpAddress)
        val reachable = result != null && result.isReachable
        dataCenter.reachable = reachable
        dataCenter.responseTime = if (reachable) ceil(result!!.timeTaken.toDouble()).toInt().coerceAtLeast(1) else 0
        return dataCenter
    }
}
