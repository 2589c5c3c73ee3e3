/*
 * Runs as an Android service that registers itself for OpenVPN state changes and reacts to them.
 * On connect it records the connected state, turns IKS off if the enabled preference is on, and
 * resets the auto-redial counter. On a reconnecting state, or on a drop after a successful
 * connection, it enables IKS through VpnStateController, and a drop may also schedule at most one
 * reconnect per connected period. A start intent carrying DisconnectFromNotification=true makes
 * the next not-connected state count as a disconnect from the notification. That path records the
 * disconnect, sends the analytics event and stops the service. State is shared through the
 * ConnectionDetails singleton and AtomManager's VPN properties.
 */
package com.lorrovia.sdk.android;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.lorrovia.sdk.android.common.Common;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import garvelix.ui.VpnStateController;

import org.json.JSONException;

public class OVPNStatusListener extends Service implements VpnStatus.StateListener {
    /**
     * Gates updateState: while false, the next state update is ignored and only flips this to
     * true. It becomes true when a start intent carries DisconnectFromNotification, and a null
     * start intent resets it to false.
     */
    boolean intentChk = false;
    /**
     * Read on every not-connected state. Once an intent sets it true, it stays true until another
     * intent sets the extra to false.
     */
    boolean isDisconnectedFromNotification ;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle b = intent.getExtras();
            boolean keyExist = intent.hasExtra("service_flag");
            if (b != null && b.containsKey("DisconnectFromNotification")) {
                intentChk = true;
                isDisconnectedFromNotification = b.getBoolean("DisconnectFromNotification");
            }
        } else {
            intentChk = false;
        }
        // Runs on every start command, including null-intent starts, so registration is repeated
        // each time. onDestroy and disconnectFromNotification remove the listener.
        VpnStatus.addStateListener(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent arg0) {

        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VpnStatus.removeStateListener(this);
    }

    @Override
    public void setConnectedVPN(String uuid) {
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level) {
        // Example: after a null start intent, the first state received lands in the else branch
        // and is discarded, and later states are handled here.
        if (intentChk) {
            switch (level) {
                case LEVEL_CONNECTED:
                    // This flag is what lets a later LEVEL_NOTCONNECTED count as an automatic drop
                    // rather than a failed first attempt.
                    ConnectionDetails.getConnectionDetails().setLastStateConnected(true);
                    disableIKSOnConnected();
                    try {
                        if (AtomManager.getInstance() != null) {
                            // A successful connection restores the single auto-redial allowed for
                            // the next drop.
                            AtomManager.getInstance().getVPNProperties().autoRedialCount = 0;
                        }
                    } catch (Exception ignored) {}

                    break;
                case LEVEL_CONNECTING_NO_SERVER_REPLY_YET:
                    if (!TextUtils.isEmpty(state) && state.equalsIgnoreCase("RECONNECTING")) {
                        enableIKSonAutoDC();
                    }
                    break;
                case LEVEL_NOTCONNECTED:
                    if (isDisconnectedFromNotification) {
                        disconnectFromNotification();
                    } else if(ConnectionDetails.getConnectionDetails().isLastStateConnected()
                            && !ConnectionDetails.getConnectionDetails().isDisconnectedManually()
                            && !ConnectionDetails.getConnectionDetails().isCancelled()){
                        // Only a drop after a connected state, not made manually and not
                        // cancelled, reaches here.
                        ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.AutoDisconnected);
                        enableIKSonAutoDC();
                        try {
                            if (AtomManager.getInstance() != null && AtomManager.getInstance().getVPNProperties() != null) {
                                if (AtomManager.getInstance().getVPNProperties().autoRedialOnConnectionDrop) {
                                    // Worked case: connected with count 0, the link drops, so a
                                    // reconnect is posted and count becomes 1. If that reconnect
                                    // ends in LEVEL_NOTCONNECTED, lastStateConnected is still true
                                    // and count is 1. The else branch then resets count to 0 and
                                    // clears lastStateConnected, which stops further redials.
                                    if (AtomManager.getInstance().getVPNProperties().autoRedialCount < 1) {
                                        // The 200 ms delay runs on the main looper, and
                                        // cancellation is checked again when it fires, so a cancel
                                        // during the delay stops the redial. The count is
                                        // incremented only when reconnect is actually requested.
                                        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!ConnectionDetails.getConnectionDetails().isCancelled()){
                                                    AtomManager.getInstance().reconnect(getApplicationContext());
                                                    AtomManager.getInstance().getVPNProperties().autoRedialCount ++;
                                                }
                                            }
                                        }, 200);
                                    } else {
                                        AtomManager.getInstance().getVPNProperties().autoRedialCount = 0;
                                        ConnectionDetails.getConnectionDetails().setLastStateConnected(false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while deciding or scheduling the redial resets the
                            // counter, so the next drop may redial again.
                            if (AtomManager.getInstance() != null) {
                                AtomManager.getInstance().getVPNProperties().autoRedialCount = 0;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        } else {
            intentChk = true;
        }

    }

    /**
     * Unregisters first so states produced while disconnecting are not handled again.
     * disconnect_event_sent is written true before tracking and set back to false if tracking
     * throws. The service stops itself at the end whether or not tracking succeeded.
     */
    private void disconnectFromNotification() {
        VpnStatus.removeStateListener(this);
        try {
            ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
            ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(true);
            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.DisconnectedFromNotification);
            try {
                Common.saveBoolean(this, "notification_disconnect", true);
                Common.saveBoolean(this, "disconnect_event_sent", true);

                MPAnalyticsManager.trackVpnDisconnectedEvent(ConnectionDetails.getConnectionDetails(), AtomManager.getInstance().getVPNProperties());
            }catch (JSONException e) {
                Common.saveBoolean(this, "disconnect_event_sent", false);
            }
        }catch (Exception ignored) {
            Common.saveBoolean(this, "disconnect_event_sent", false);

        }
        Intent intent = new Intent(AtomManager.getAppInstance(), OVPNStatusListener.class);
        stopService(intent);
    }

    private void enableIKSonAutoDC() {
        try {
            VpnStateController vpnStateController = VpnStateController.getInstance(AtomManager.getAppInstance().getApplicationContext());
            // Enables IKS only when ConnectionDetails says it is wanted and the shared enabled
            // preference is still false, so repeated reconnecting states do not enable it again.
            if (ConnectionDetails.getConnectionDetails().isIKSEnabled() && !PreferenceManager.getDefaultSharedPreferences(vpnStateController.context).getBoolean("enabled", false)) {
                vpnStateController.enableVpn();
            }
        }catch (Exception ignored){}
    }

    private void disableIKSOnConnected() {
        try {
            VpnStateController vpnStateController = VpnStateController.getInstance(AtomManager.getAppInstance().getApplicationContext());
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(vpnStateController.context);
            boolean isEnabled = preferences.getBoolean("enabled", false);
            // The enabled preference decides whether disableIks is called, so connecting with IKS
            // already off does nothing.
            if (isEnabled) {
                if (AtomManager.getInstance() != null) {
                    AtomManager.getInstance().disableIks();
                }
            }
        } catch (Exception ignored) {}
    }
}
