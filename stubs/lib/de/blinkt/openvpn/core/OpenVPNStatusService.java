/*
 * Stand-in for the OpenVPN engine (ics-openvpn core): the status service clients bind to for the
 * engine's states, byte counts and log.
 */
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.DataOutputStream;
import java.io.IOException;

public class OpenVPNStatusService extends Service {

    private final IServiceStatus.Stub binder = new IServiceStatus.Stub() {
        @Override
        public ParcelFileDescriptor registerStatusCallback(IStatusCallbacks callback) throws RemoteException {
            VpnStatus.addStatusCallback(callback);
            try {
                ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
                try (DataOutputStream out = new DataOutputStream(new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]))) {
                    // Only the end marker is written, so a client reads back no buffered log lines
                    // here. The engine's service writes each buffered log item first, then this
                    // marker.
                    out.writeShort(0x7fff);
                }
                return pipe[0];
            } catch (IOException e) {
                throw new RemoteException(e.getMessage());
            }
        }

        @Override
        public String getLastConnectedVPN() {
            return VpnStatus.getLastConnectedVPNProfile();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
