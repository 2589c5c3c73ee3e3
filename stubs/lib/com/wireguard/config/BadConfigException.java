/*
 * Stand-in for the WireGuard backend library: a WireGuard configuration that can't be used.
 */
package com.wireguard.config;

public class BadConfigException extends Exception {
    public BadConfigException(String message) {
        super(message);
    }
}
