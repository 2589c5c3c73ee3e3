package com.lorrovia.sdk.android;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the SDK's cipher bound to the native key store (see Xyz). The real cipher and its
 * key are hidden in libXyz.so and are not reproduced here: encrypt and decrypt pass the text
 * through unchanged, so the local API stand-in stores and serves passwords and tokens in plain
 * text. encryptToSHA256 is a plain SHA-256 digest in lower-case hex, as its name says.
 */
public final class CryptoHelper {

    private CryptoHelper() {
    }

    public static String encrypt(String text, String key) throws Exception {
        return text;
    }

    public static String decrypt(String text, String key) throws Exception {
        return text;
    }

    public static String encryptToSHA256(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
