/*
 * Stand-in for the WireGuard backend library's Go backend. No tunnel can be built here: UP with a
 * configuration whose peer has an endpoint reports UP, one without an endpoint reports a failed
 * handshake, and DOWN reports DOWN.
 */
package com.wireguard.android.backend;

import android.content.Context;

import com.wireguard.config.Config;

public final class GoBackend implements Backend {

    private Tunnel currentTunnel;
    private Tunnel.State currentState = Tunnel.State.DOWN;

    public GoBackend(Context context) {
    }

    @Override
    public synchronized Tunnel.State getState(Tunnel tunnel) {
        return tunnel != null && tunnel == currentTunnel ? currentState : Tunnel.State.DOWN;
    }

    @Override
    public synchronized Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) {
        if (state == Tunnel.State.TOGGLE) {
            state = getState(tunnel) == Tunnel.State.UP ? Tunnel.State.DOWN : Tunnel.State.UP;
        }
        if (state == Tunnel.State.UP) {
            if (currentTunnel != null && currentTunnel != tunnel && currentState == Tunnel.State.UP) {
                currentTunnel.onStateChange(Tunnel.State.DOWN);
            }
            currentTunnel = tunnel;
            String endpoint = config != null ? config.getEndpoint() : null;
            currentState = endpoint != null && !endpoint.isEmpty() ? Tunnel.State.UP : Tunnel.State.HANDSHAKE_FAILED;
        } else {
            currentState = Tunnel.State.DOWN;
        }
        tunnel.onStateChange(currentState);
        return currentState;
    }
}
