/*
 * Starts a traffic session when run and forwards each traffic update to the status notification
 * and the VPN state listeners. The notification is refreshed only while the current VPN status
 * equals "CONNECTED", ignoring case. The listeners get every non-null update. The traffic observer
 * is registered at most once per process, however many instances run.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.common.NotificationHelper;
import com.lorrovia.sdk.android.common.TrafficUpdate;

import java.util.List;

class TrafficSessionRunnable implements Runnable {
    final /* synthetic */ AtomManager this$0;
    /**
     * Static, so it is shared by all instances. The first run registers an observer tied to its
     * own AtomManager; later runs only restart the session.
     */
    private static boolean observerRegistered;

    public TrafficSessionRunnable(AtomManager this$0) {
        this.this$0 = this$0;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$0.trafficMonitor.startSession();
        if (!observerRegistered) {
            observerRegistered = true;
            this.this$0.trafficMonitor.getTrafficStatus().observeForever(update -> notifyTrafficUpdate(update));
        }
    }

    static void notifyTrafficUpdate(TrafficSessionRunnable runnable, TrafficUpdate update) {
        runnable.notifyTrafficUpdate(update);
    }

    private void notifyTrafficUpdate(TrafficUpdate update) {
        if (update != null) {
            // For example, an update arriving while the status is "CONNECTING" skips the
            // notification but still reaches the listeners.
            if (this.this$0.getCurrentVpnStatus(AtomManager.getAppInstance()).equalsIgnoreCase("CONNECTED")) {
                NotificationHelper notificationHelper = NotificationHelper.INSTANCE;
                AtomManager atomManager = this.this$0;
                notificationHelper.updateStatusNotification(atomManager.mContext, atomManager.getAtomConfiguration(), "CONNECTED", AtomManager.getNotificationLocation(this.this$0), update);
            }
            List<VPNStateListener> vpnStateListeners = AtomManager.getVpnStateListeners();
            // Delivery holds the list's own lock, so code changing the listener list must lock the
            // same object.
            synchronized (vpnStateListeners) {
                for (VPNStateListener vpnStateListener : vpnStateListeners) {
                    vpnStateListener.onPacketsTransmitted(update.getSessionDownloadString(), update.getSessionUploadString(), update.getDownloadSpeedString(), update.getUploadSpeedString());
                }
            }
        }
    }
}
