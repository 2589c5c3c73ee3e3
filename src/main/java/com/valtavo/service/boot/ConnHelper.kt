package com.valtavo.service.boot

import android.content.Context
import app.config.VpnUtils
import com.valtavo.core.atom.Atom

/**
 * Carries out a ConnectionRequest through the VPN facade.
 */
class ConnHelper(private val request: ConnectionRequest) {

    /**
     * Connects to the requested location with protocol switching allowed, so the SDK may fall
     * back to another protocol when the chosen one fails.
     */
    fun connectToBestServer(context: Context, atom: Atom) {
        VpnUtils.log("location received: ${request.location.name}", "ConnectionService")
        atom.connect(request.location, true)
        VpnUtils.log("Atom Connect called", "ConnectionService")
    }
}
