/*
 * Stand-in for the OpenVPN engine (ics-openvpn core): the status service's interface. The binder
 * answers no local-interface query, like a service in the engine's own process, so clients
 * register callbacks.
 */
package de.blinkt.openvpn.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface IServiceStatus extends IInterface {

    /**
     * Registers the callbacks and returns the engine's buffered log as a stream ending with the
     * length 0x7fff.
     */
    ParcelFileDescriptor registerStatusCallback(IStatusCallbacks callback) throws RemoteException;

    String getLastConnectedVPN() throws RemoteException;

    abstract class Stub extends Binder implements IServiceStatus {

        public static IServiceStatus asInterface(IBinder binder) {
            return binder instanceof IServiceStatus ? (IServiceStatus) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
