package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;

/**
 * Told by the OpenVPN status listener when a dial ends without a connection (auth failure 5038,
 * server not reachable 5039, timeout 5040). Every report passes the shared ConnectionDetails, so
 * a listener may take the error alone.
 */
public interface UnableToConnectListener {

    void onUnableToConnect(AtomException dialingError);

    default void onUnableToConnect(AtomException dialingError, ConnectionDetails connectionDetails) {
        onUnableToConnect(dialingError);
    }
}
