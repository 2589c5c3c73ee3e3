/*
 * Stand-in for the WireGuard backend library (the variant the SDK was built with, which also
 * reports a failed handshake): a tunnel the backend brings up and down.
 */
package com.wireguard.android.backend;

public interface Tunnel {

    enum State {
        DOWN,
        TOGGLE,
        UP,
        HANDSHAKE_FAILED
    }

    String getName();

    void onStateChange(State newState);
}
