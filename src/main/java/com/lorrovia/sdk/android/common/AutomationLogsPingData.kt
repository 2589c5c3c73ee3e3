/*
 * One datacenter ping result: latency, IP and datacenter id, each with a default.
 */
package com.lorrovia.sdk.android.common

data class AutomationLogsPingData(
    val latency: Int = 0,
    val ip: String? = "",
    val datacenterId: Int? = 0,
)
