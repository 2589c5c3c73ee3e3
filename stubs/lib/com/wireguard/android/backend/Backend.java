/*
 * Stand-in for the WireGuard backend library: brings tunnels up and down.
 */
package com.wireguard.android.backend;

import com.wireguard.config.Config;

public interface Backend {

    Tunnel.State getState(Tunnel tunnel);

    Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) throws Exception;
}
