/*
 * Holds the defaults used by AtomShieldConfigs and the command strings that the manager and
 * service send over the socket.
 */
package com.lorrovia.sdk.android.shield.config

object Constants {

    const val ATOM_SHIELD_RETRY_COUNT_TB_SOCKET   = 3
    const val ATOM_SHIELD_TIMEOUT_TB_SOCKET       = 30
    const val ATOM_SHIELD_TIME_INTERVAL_TB_STATS  : Int = 30 //time interval to hit get:stats socket

    const val ATOM_SHIELD_SOCKET_IP = "172.30.0.5"
    const val ATOM_SHIELD_SOCKET_PORT = "431"

    /**
     * Internal command strings, visible only inside this module; the manager sends
     * ATOM_SHIELD_GET_STATS on each poll.
     */
    internal const val ATOM_SHIELD_TB_ENABLE_AD_ENABLE = "set:tb:1:ad:1"
    internal const val ATOM_SHIELD_TB_DISABLE_AD_ENABLE = "set:tb:0:ad:1"
    internal const val ATOM_SHIELD_TB_ENABLE_AD_DISABLE = "set:tb:1:ad:0"
    internal const val ATOM_SHIELD_TB_DISABLE_AD_DISABLE = "set:tb:0:ad:0"
    internal const val ATOM_SHIELD_GET_STATS = "get:stats"
}
