/*
 * Models the VPN link as connected, connecting or disconnected; only the connected and
 * disconnected states carry optional connection details.
 */
package com.valtavo.core.model

import com.lorrovia.sdk.android.ConnectionDetails

/**
 *
 * Vpn Connection States
 */
sealed class VpnConnectionState {
    data class Connected(val connectionDetails: ConnectionDetails?) : VpnConnectionState()
    object Connecting : VpnConnectionState()
    data class Disconnected(val connectionDetails: ConnectionDetails?) : VpnConnectionState()
}
