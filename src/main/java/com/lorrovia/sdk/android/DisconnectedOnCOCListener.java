package com.lorrovia.sdk.android;

/**
 * Told by the OpenVPN status listener when a disconnect that was not cancelled ends a
 * connection-over-connection (method COCDisconnected), so the waiting connection can be dialled.
 */
public interface DisconnectedOnCOCListener {

    void disconnectedOnCOC();
}
