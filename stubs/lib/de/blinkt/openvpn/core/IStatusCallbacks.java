/*
 * Stand-in for the OpenVPN engine (ics-openvpn core): the callbacks a status client registers with
 * the status service. In-process only here, so no marshalling.
 */
package de.blinkt.openvpn.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IStatusCallbacks extends IInterface {

    void newLogItem(LogItem item) throws RemoteException;

    void updateStateString(String state, String msg, int resid, ConnectionStatus level) throws RemoteException;

    void updateByteCount(long inBytes, long outBytes, long diffIn, long diffOut) throws RemoteException;

    void connectedVPN(String uuid) throws RemoteException;

    abstract class Stub extends Binder implements IStatusCallbacks {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
