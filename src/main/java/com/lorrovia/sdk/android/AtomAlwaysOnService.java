package com.lorrovia.sdk.android;

import android.content.Intent;
import android.net.VpnService;

/**
 * The SDK's always-on VPN entry: the system starts it when the app is the device's always-on VPN,
 * and it then reconnects the last connection through AtomManager. AtomManager.connect sends it
 * "stopService" before a connection the user asked for, and it stops.
 */
public class AtomAlwaysOnService extends VpnService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "stopService".equals(intent.getAction())) {
            stopSelf();
            return START_NOT_STICKY;
        }
        AtomManager atomManager = AtomManager.getInstance();
        if (atomManager != null) {
            atomManager.reconnect(getApplicationContext());
            ConnectionDetails.getConnectionDetails().setAlwaysOnVPNTriggered(true);
        }
        return START_STICKY;
    }
}
