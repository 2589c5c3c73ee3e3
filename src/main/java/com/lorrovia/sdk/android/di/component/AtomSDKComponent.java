package com.lorrovia.sdk.android.di.component;

import com.lorrovia.sdk.android.AtomManager;

import org.strongswan.android.logic.VpnStateService;

/**
 * The SDK's dependency component: fills AtomManager's repositories, traffic monitor, shield
 * manager and WireGuard configuration (built by DaggerAtomSDKComponent).
 */
public interface AtomSDKComponent {

    void injectTrafficMonitor(VpnStateService vpnStateService);

    void injectAtom(AtomManager atomManager);
}
