/*
 * Stand-in for the WireGuard backend library: a 32-byte Curve25519 key.
 */
package com.wireguard.crypto;

import java.util.Base64;

public final class Key {
    private final byte[] key;

    Key(byte[] key) {
        this.key = key.clone();
    }

    public byte[] getBytes() {
        return key.clone();
    }

    public String toBase64() {
        return Base64.getEncoder().encodeToString(key);
    }
}
