/*
 * Wraps a WireGuard Config as a named Tunnel for the wireguard backend. changeState asks the
 * shared backend, on WireguardGlobalController's coroutine scope, to move this tunnel to a new
 * state, and the backend's onStateChange callback records that state and forwards it to the
 * listener.
 */
package com.lorrovia.sdk.android.wireguard

import com.lorrovia.sdk.android.AtomManager
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config
import kotlinx.coroutines.launch

public class WireGuardTunnel(name: String, config: Config, state: Tunnel.State, wireGuardStateChangeListener: WireguardStateChangeListener?) : Tunnel {

    private var name: String
    var state: Tunnel.State
    var wireGuardStateChangeListener: WireguardStateChangeListener?

    override fun getName(): String {
        return name
    }

    fun setName(name: String) {
        this.name = name
    }

    override fun onStateChange(state: Tunnel.State) {
        this.state = state
        // The state field is updated either way, but the listener hears of it only while
        // AtomManager has an instance.
        if (AtomManager.getInstance() != null) {
            wireGuardStateChangeListener?.onWireGuardStateChanged(state)
        }
    }

    public val config: Config
    init {
        this.name = name
        this.state = state
        this.config = config
        this.wireGuardStateChangeListener = wireGuardStateChangeListener
    }

    fun changeState(newState: Tunnel.State) {
        try {
            WireguardGlobalController.coroutineScope.launch {
                val backend = WireguardGlobalController.getBackend()
                backend.setState(this@WireGuardTunnel, newState, config)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
