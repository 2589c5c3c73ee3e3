/*
 * Each static method writes one dependency straight into the matching AtomManager field. Nothing
 * checks for null or for a field already set, so a second call simply overwrites the field.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.data.remote.AtomPreVpnRepository;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.shield.AtomShieldManager;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;

/**
 * Fills AtomManager's injected fields for DaggerAtomSDKComponent; the fields must stay non-private
 * for these direct assignments.
 */
public final class AtomManager_MembersInjector {

    /**
     * The private constructor stops other classes from creating instances.
     */
    private AtomManager_MembersInjector() {
    }

    /**
     * Because the field is written directly, renaming or retyping it in AtomManager breaks this
     * class at compile time.
     */
    public static void injectTrafficMonitor(AtomManager instance, TrafficMonitor trafficMonitor) {
        instance.trafficMonitor = trafficMonitor;
    }

    public static void injectAtomShieldManager(AtomManager instance, AtomShieldManager atomShieldManager) {
        instance.atomShieldManager = atomShieldManager;
    }

    public static void injectWireGuardVPNConfiguration(AtomManager instance, WireGuardVPNConfiguration wireGuardVPNConfiguration) {
        instance.wireGuardVPNConfiguration = wireGuardVPNConfiguration;
    }

    public static void injectAtomRepository(AtomManager instance, AtomRepository atomRepository) {
        instance.atomRepository = atomRepository;
    }

    public static void injectAtomPreVPNRepository(AtomManager instance, AtomPreVpnRepository atomPreVPNRepository) {
        instance.atomPreVPNRepository = atomPreVPNRepository;
    }
}
