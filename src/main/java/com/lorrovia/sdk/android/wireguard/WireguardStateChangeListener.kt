package com.lorrovia.sdk.android.wireguard

import com.wireguard.android.backend.Tunnel

/**
 * Told of every state the WireGuard backend reports for the SDK's tunnel.
 */
interface WireguardStateChangeListener {
    fun onWireGuardStateChanged(state: Tunnel.State)
}
