package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AtomConfiguration;

/**
 * Connection state callbacks of the SDK, registered through AtomManager.addVPNStateListener.
 * Each state has a bare form and a form with details; the SDK calls both.
 */
public interface VPNStateListener {

    void onConnecting();

    void onConnecting(VPNProperties vpnProperties, AtomConfiguration atomConfiguration);

    void onConnected();

    void onConnected(ConnectionDetails connectionDetails);

    void onDisconnecting(ConnectionDetails connectionDetails);

    void onDisconnected(boolean cancelled);

    void onDisconnected(ConnectionDetails connectionDetails);

    void onDialError(AtomException exception, ConnectionDetails connectionDetails);

    void onRedialing(AtomException exception, ConnectionDetails connectionDetails);

    void onUnableToAccessInternet(AtomException exception, ConnectionDetails connectionDetails);

    void onPacketsTransmitted(String in, String out, String inSpeed, String outSpeed);

    /**
     * Raw engine state text ("Connecting", "Waiting for usable network", ...).
     */
    default void onStateChange(String state) {
    }
}
