/*
 * Stand-in for the OpenVPN engine (ics-openvpn core): the OpenVPN service. No tunnel can be built
 * here, so a start moves the engine's state through connecting to connected, and a stop to
 * not connected (the states StatusListener and OVPNStatusListener listen for).
 */
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import de.blinkt.openvpn.R;
import de.blinkt.openvpn.VpnProfile;

/**
 * This extends plain Service here, while the engine's OpenVPNService is a VpnService that builds
 * the tun interface.
 */
public class OpenVPNService extends Service {

    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    public static final String EXTRA_PROFILE_UUID = "de.blinkt.openvpn.profileUUID";

    private static final long STEP_MS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VpnProfile profile;
    private boolean running;

    private final IOpenVPNServiceInternal.Stub binder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            return stopTunnel();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        if ("stopService".equals(action)) {
            stopTunnel();
            stopSelf();
        } else if (intent.hasExtra(EXTRA_PROFILE_UUID)) {
            VpnProfile selected = ProfileManager.get(this, intent.getStringExtra(EXTRA_PROFILE_UUID));
            if (selected != null) {
                startTunnel(selected);
            }
        }
        return START_NOT_STICKY;
    }

    private void startTunnel(VpnProfile selected) {
        handler.removeCallbacksAndMessages(null);
        profile = selected;
        running = true;
        VpnStatus.updateStateString("VPN_GENERATE_CONFIG", "", R.string.state_connecting, ConnectionStatus.LEVEL_START);
        step(1, "WAIT", "", R.string.state_wait, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        step(2, "AUTH", "", R.string.state_auth, ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
        step(3, "GET_CONFIG", "", R.string.state_get_config, ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
        step(4, "ASSIGN_IP", "", R.string.state_assign_ip, ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
        step(5, "ADD_ROUTES", "", R.string.state_add_routes, ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
        // Here every profile reaches connected on a fixed timer, 6 × 300 = 1800 ms after the
        // start, and no server is contacted. The engine reports connected only once the OpenVPN
        // process says the tunnel is up.
        handler.postDelayed(() -> {
            if (running) {
                VpnStatus.setConnectedVPNProfile(profile.getUUIDString());
                VpnStatus.updateStateString("CONNECTED", "SUCCESS," + profile.mServerName, R.string.state_connected, ConnectionStatus.LEVEL_CONNECTED);
            }
        }, 6 * STEP_MS);
    }

    private void step(int index, String state, String message, int resId, ConnectionStatus level) {
        handler.postDelayed(() -> {
            if (running) {
                VpnStatus.updateStateString(state, message, resId, level);
            }
        }, index * STEP_MS);
    }

    private boolean stopTunnel() {
        handler.removeCallbacksAndMessages(null);
        if (!running) {
            return false;
        }
        running = false;
        VpnStatus.updateStateString("NOPROCESS", "No process running.", R.string.state_noprocess, ConnectionStatus.LEVEL_NOTCONNECTED);
        return true;
    }

    @Override
    public void onDestroy() {
        stopTunnel();
        super.onDestroy();
    }
}
