/*
 * Stand-in for the IKEv2 engine (strongSwan for Android): the service that holds the IKEv2 state
 * and tells its listeners of each change. The state is process-wide, so CharonVpnService can move
 * it.
 */
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.strongswan.android.data.VpnProfile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State, error and profile live in static fields that every instance shares. setState posts each
 * change to the main thread, so getState returns the old value until the posted update has run.
 */
public class VpnStateService extends Service {

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING
    }

    public enum ErrorState {
        NO_ERROR,
        AUTH_FAILED,
        PEER_AUTH_FAILED,
        LOOKUP_FAILED,
        UNREACHABLE,
        GENERIC_ERROR
    }

    public interface VpnStateListener {
        void stateChanged(State state);
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    private static final List<VpnStateListener> listeners = new CopyOnWriteArrayList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static State state = State.DISABLED;
    private static ErrorState errorState = ErrorState.NO_ERROR;
    private static VpnProfile profile;
    private static Context appContext;

    private final IBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static State getCurrentVPNState() {
        return state;
    }

    public void registerListener(VpnStateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        listeners.remove(listener);
    }

    public State getState() {
        return state;
    }

    public ErrorState getErrorState() {
        return errorState;
    }

    public VpnProfile getProfile() {
        return profile;
    }

    /**
     * Asks the engine to close the tunnel.
     */
    public void disconnect() {
        Context context = appContext != null ? appContext : this;
        Intent intent = new Intent(context, CharonVpnService.class);
        intent.setAction(CharonVpnService.DISCONNECT_ACTION);
        context.startService(intent);
    }

    /**
     * Called by the engine; listeners hear of the change on the main thread.
     */
    static void setState(State newState, ErrorState newError, VpnProfile newProfile) {
        handler.post(() -> {
            state = newState;
            errorState = newError;
            // A null profile, as the disconnect path sends, keeps the last one, so getProfile
            // still returns it once the state is back to disabled.
            if (newProfile != null) {
                profile = newProfile;
            }
            for (VpnStateListener listener : listeners) {
                listener.stateChanged(newState);
            }
        });
    }
}
