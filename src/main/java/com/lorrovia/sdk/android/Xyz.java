package com.lorrovia.sdk.android;

/**
 * Java side of the SDK's native key store, libXyz (loaded by AtomManager.loadNativeLib). The keys
 * live in the native library only.
 *   getDC(): the key CryptoHelper uses for stored passwords and tokens
 *   getAS(): the analytics token of staging builds
 */
public class Xyz {

    public static native String getDC();

    public static native String getAS();
}
