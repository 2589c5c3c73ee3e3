package com.lorrovia.sdk.android.multiport.portmanager;

/**
 * Result of a search for a port the network lets through.
 */
public interface PortSearchInterface {

    void onScanSuccess(int port);

    void onScanFail();
}
