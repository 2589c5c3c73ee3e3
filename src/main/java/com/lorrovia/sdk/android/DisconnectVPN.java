/*
 * Stops the OpenVPN tunnel by binding to the OpenVPN service and calling it, then closes itself.
 * onCreate first starts the status listener with the notification flag set and then binds. The
 * binding's callback makes the stop call and finishes the activity, and onDestroy releases the
 * binding.
 */
package com.lorrovia.sdk.android;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Opened from the notification's disconnect action (and by AtomManager when the OpenVPN service is
 * not bound): stops the OpenVPN tunnel, marked as a disconnect from the notification.
 */
public class DisconnectVPN extends Activity {

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            IOpenVPNServiceInternal service = IOpenVPNServiceInternal.Stub.asInterface(binder);
            try {
                if (service != null) {
                    service.stopVPN(false);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Reached whether the stop call succeeded, threw, or was skipped on a null interface,
            // so a connected binding always ends the activity.
            finish();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent listener = new Intent(this, OVPNStatusListener.class);
        listener.putExtra("DisconnectFromNotification", true);
        startService(listener);
        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction(OpenVPNService.START_SERVICE);
        // BIND_AUTO_CREATE creates the service if it is not already running, so the stop call has
        // something to reach.
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bind in onCreate; the finish() in the connection callback leads here.
        unbindService(connection);
    }
}
