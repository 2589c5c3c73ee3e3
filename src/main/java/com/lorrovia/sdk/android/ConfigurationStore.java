package com.lorrovia.sdk.android;

import android.content.Context;

import com.lorrovia.core.models.AtomConfiguration;

/**
 * Process-wide holder of the AtomConfiguration the SDK was initialised with, so that components
 * started by the system (services, always-on) can read it without an AtomManager instance.
 */
public final class ConfigurationStore {

    private static ConfigurationStore instance;

    public AtomConfiguration atomConfiguration;

    private ConfigurationStore() {
    }

    public static synchronized ConfigurationStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigurationStore();
        }
        return instance;
    }
}
