package com.lorrovia.sdk.android.internetavailabilitychecker;

/**
 * Told when the device gains or loses a usable network.
 */
public interface InternetConnectivityListener {

    void onInternetConnectivityChanged(boolean isConnected);
}
