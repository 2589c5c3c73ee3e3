/*
 * Stand-in for the IKEv2 engine (strongSwan for Android): the service that runs the IKEv2 daemon.
 * No tunnel can be built here, so a start with a stored profile moves VpnStateService through
 * connecting to connected, and the disconnect action back to disabled. A profile without gateway
 * or credentials fails like a failed lookup or authentication.
 */
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;

/**
 * A start intent loads the stored profile named by its _id extra, and any username or password
 * extras replace the stored ones. An unknown id changes nothing. After one second, a missing
 * gateway is reported before missing credentials.
 */
public class CharonVpnService extends Service {

    public static final String DISCONNECT_ACTION = "org.strongswan.android.logic.VpnStateService.DISCONNECT";

    private static final long CONNECT_DELAY_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        if (DISCONNECT_ACTION.equals(intent.getAction())) {
            disconnect();
            return START_NOT_STICKY;
        }
        long id = intent.getLongExtra("_id", 0);
        VpnProfileDataSource dataSource = new VpnProfileDataSource(this);
        dataSource.open();
        VpnProfile profile = dataSource.getVpnProfile(id);
        dataSource.close();
        if (profile != null) {
            String username = intent.getStringExtra("username");
            if (username != null) {
                profile.setUsername(username);
            }
            String password = intent.getStringExtra("password");
            if (password != null) {
                profile.setPassword(password);
            }
            connect(profile);
        }
        return START_NOT_STICKY;
    }

    private void connect(VpnProfile profile) {
        handler.removeCallbacksAndMessages(null);
        VpnStateService.setState(VpnStateService.State.CONNECTING, VpnStateService.ErrorState.NO_ERROR, profile);
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(profile.getGateway())) {
                VpnStateService.setState(VpnStateService.State.DISABLED, VpnStateService.ErrorState.LOOKUP_FAILED, profile);
            } else if (TextUtils.isEmpty(profile.getUsername()) || TextUtils.isEmpty(profile.getPassword())) {
                VpnStateService.setState(VpnStateService.State.DISABLED, VpnStateService.ErrorState.AUTH_FAILED, profile);
            } else {
                VpnStateService.setState(VpnStateService.State.CONNECTED, VpnStateService.ErrorState.NO_ERROR, profile);
            }
        }, CONNECT_DELAY_MS);
    }

    private void disconnect() {
        handler.removeCallbacksAndMessages(null);
        if (VpnStateService.getCurrentVPNState() != VpnStateService.State.DISABLED) {
            VpnStateService.setState(VpnStateService.State.DISCONNECTING, VpnStateService.ErrorState.NO_ERROR, null);
            VpnStateService.setState(VpnStateService.State.DISABLED, VpnStateService.ErrorState.NO_ERROR, null);
        }
        stopSelf();
    }
}
