package com.lorrovia.sdk.android.wireguard

import android.app.Application
import com.wireguard.android.backend.Backend
import com.wireguard.android.backend.GoBackend
import com.wireguard.android.backend.Tunnel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Holds the process's WireGuard backend and the scope its state changes run in. initialize must
 * run before the first tunnel changes state.
 */
class WireguardGlobalController(private val application: Application) {

    fun initialize() {
        if (backend == null) {
            backend = GoBackend(application)
        }
    }

    companion object {
        private var backend: Backend? = null

        /**
         * State changes block on the backend, so they run off the main thread.
         */
        @JvmStatic
        val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        @JvmStatic
        fun getBackend(): Backend = backend ?: throw IllegalStateException("WireguardGlobalController is not initialized")

        /**
         * DOWN for a missing tunnel or before initialize.
         */
        @JvmStatic
        fun getState(tunnel: Tunnel?): Tunnel.State {
            val current = backend ?: return Tunnel.State.DOWN
            return if (tunnel == null) Tunnel.State.DOWN else current.getState(tunnel)
        }
    }
}
