package com.lorrovia.sdk.android.wireguard;

import dagger.internal.Factory;

/**
 * Builds WireGuardVPNConfiguration, which takes no dependencies; nothing is cached here.
 */
public final class WireGuardVPNConfiguration_Factory implements Factory<WireGuardVPNConfiguration> {

    @Override
    public WireGuardVPNConfiguration get() {
        return new WireGuardVPNConfiguration();
    }

    public static WireGuardVPNConfiguration_Factory create() {
        return new WireGuardVPNConfiguration_Factory();
    }
}
