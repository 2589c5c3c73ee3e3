/*
 * Holds ping session settings: the interval, the re-initiate factor and the packet loss threshold,
 * each zero by default.
 */
package com.lorrovia.sdk.android.utb

data class PingSession(
    val sessionIntervalInSeconds: Int = 0,
    val sessionReInitiateFactor: Int = 0,
    val packetLossThreshold: Int = 0
)
