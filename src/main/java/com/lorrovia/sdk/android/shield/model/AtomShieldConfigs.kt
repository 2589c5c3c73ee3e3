/*
 * Connection settings given to AtomShieldManager.startConnection and passed on to the service.
 * Every field defaults to a value from Constants, so AtomShieldConfigs() yields the default socket
 * address and port, 3 retries, a 30-second stats interval, a 30-second timeout and no features.
 */
package com.lorrovia.sdk.android.shield.model

import com.lorrovia.sdk.android.shield.config.Constants.ATOM_SHIELD_RETRY_COUNT_TB_SOCKET
import com.lorrovia.sdk.android.shield.config.Constants.ATOM_SHIELD_SOCKET_IP
import com.lorrovia.sdk.android.shield.config.Constants.ATOM_SHIELD_SOCKET_PORT
import com.lorrovia.sdk.android.shield.config.Constants.ATOM_SHIELD_TIMEOUT_TB_SOCKET
import com.lorrovia.sdk.android.shield.config.Constants.ATOM_SHIELD_TIME_INTERVAL_TB_STATS
import com.lorrovia.sdk.android.shield.states.AtomShieldFeature

/**
 * The manager multiplies timeIntervalForTBUpdateInSeconds by 1000, so it must be in seconds. The
 * port is kept as a String, not a number.
 */
data class AtomShieldConfigs(
    val socketIP : String = ATOM_SHIELD_SOCKET_IP,
    val socketPort : String = ATOM_SHIELD_SOCKET_PORT,
    val atomShieldFeatures : List<AtomShieldFeature> = ArrayList(),
    val retryCountForTBSocketConnection : Int = ATOM_SHIELD_RETRY_COUNT_TB_SOCKET,
    val timeIntervalForTBUpdateInSeconds : Int = ATOM_SHIELD_TIME_INTERVAL_TB_STATS,
    val timeoutForTBSocketConnectionInSeconds : Int = ATOM_SHIELD_TIMEOUT_TB_SOCKET
 )
