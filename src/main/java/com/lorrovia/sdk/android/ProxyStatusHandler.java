/*
 * Relays proxy status and traffic to the AtomManager in this$0 and to its VPN state listeners.
 * Each status change clears the connecting flag and records the status before acting on it.
 * "Connected" starts a traffic session on the main thread and notifies connection, and
 * "Connecting" sets the flag again. "Disconnected" ends the traffic session and marks the proxy
 * not connected, and "dial_error" is reported as error 5014. Other statuses change only the flag
 * and the recorded status.
 */
package com.lorrovia.sdk.android;

import android.os.Handler;
import android.os.Looper;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.proxy.AtomProxyManager;
import com.lorrovia.proxy.utils.AtomProxyStatusListener;
import com.lorrovia.sdk.android.common.TrafficUpdate;

import java.util.List;

class ProxyStatusHandler implements AtomProxyStatusListener {
    final /* synthetic */ AtomManager this$0;
    /**
     * Per handler instance: ensures the traffic observer is added once, even though each
     * "Connected" status starts a new session.
     */
    private boolean trafficObserverRegistered;

    public ProxyStatusHandler(AtomManager this$0) {
        this.this$0 = this$0;
    }

    @Override // com.lorrovia.proxy.utils.AtomProxyStatusListener
    public void onStatusChanged(String status, Boolean isProxyDisconnected) {
        // Cleared first so that only a "Connecting" status leaves isProxyConnecting true
        // afterwards.
        this.this$0.isProxyConnecting = false;
        AtomManager.setProxyStatus(this.this$0, status);
        switch (status) {
            case "Connected":
                // Posted to the main looper, so the session start and observer registration run on
                // the main thread rather than on the thread that delivered the status.
                new Handler(Looper.getMainLooper()).post(() -> startTrafficSession());
                AtomManager.onProxyConnected(this.this$0);
                AtomManager.notifyConnected();
                return;
            case "dial_error":
                AtomManager atomManager = this.this$0;
                AtomManager.reportDialError(new AtomException(5014, Errors.getErrorMessage(5014)), atomManager, ConnectionDetails.getConnectionDetails(), "Disconnected");
                return;
            case "Connecting":
                this.this$0.isProxyConnecting = true;
                AtomManager.onProxyConnecting(this.this$0);
                return;
            case "Disconnected":
                // Ending the session is also posted to the main thread, matching where the session
                // was started.
                new Handler(Looper.getMainLooper()).post(() -> this.this$0.trafficMonitor.endSession());
                AtomManager.onProxyDisconnected(this.this$0);
                AtomManager.setProxyConnected(this.this$0, false);
                return;
            default:
                return;
        }
    }

    @Override // com.lorrovia.proxy.utils.AtomProxyStatusListener
    public void onPacketReceived(String in, String out, String diffin, String diffout) {
        List<VPNStateListener> vpnStateListeners = AtomManager.getVpnStateListeners();
        // A null listener list is skipped. Delivery holds the list's own lock, so code changing
        // the list must lock the same object.
        if (vpnStateListeners != null) {
            synchronized (vpnStateListeners) {
                for (VPNStateListener vpnStateListener : vpnStateListeners) {
                    vpnStateListener.onPacketsTransmitted(in, out, diffin, diffout);
                }
            }
        }
    }

    @Override // com.lorrovia.proxy.utils.AtomProxyStatusListener
    public void onLogReceived(String log) {
        if (AtomManager.isSDKPermissionGranted) {
        }
    }

    static void startTrafficMonitoring(ProxyStatusHandler handler) {
        handler.startTrafficSession();
    }

    private void startTrafficSession() {
        this.this$0.trafficMonitor.startSession();
        // Without this flag, every reconnect would add another observer and each update would be
        // delivered once per observer.
        if (!this.trafficObserverRegistered) {
            this.trafficObserverRegistered = true;
            this.this$0.trafficMonitor.getTrafficStatus().observeForever(trafficStatus -> handleTrafficUpdate(trafficStatus));
        }
    }

    private void handleTrafficUpdate(TrafficUpdate trafficStatus) {
        // Null updates are ignored, so neither the proxy manager nor the listeners hear about
        // them.
        if (trafficStatus == null) {
            return;
        }
        AtomProxyManager.instance.onTrafficUpdate(trafficStatus.getSessionDownloadString(), trafficStatus.getSessionUploadString(), trafficStatus.getDownloadSpeedString(), trafficStatus.getUploadSpeedString(), AtomManager.requestProxyNotification(this.this$0));
        // Listeners get the same four strings: session download as in, session upload as out, and
        // the two speeds as diffin and diffout.
        onPacketReceived(trafficStatus.getSessionDownloadString(), trafficStatus.getSessionUploadString(), trafficStatus.getDownloadSpeedString(), trafficStatus.getUploadSpeedString());
    }
}
