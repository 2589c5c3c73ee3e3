package com.lorrovia.sdk.android;

/**
 * Runs one action per kind: 0, 1 and 2 are AtomManager disconnect paths. Any other kind starts
 * traffic monitoring and needs an ProxyStatusHandler target.
 */
public final class AtomManagerRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public AtomManagerRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AtomManager.runDisconnectVpn((AtomManager) this.target);
                return;
            case 1:
                AtomManager.onWireGuardDisconnectedForManager((AtomManager) this.target);
                return;
            case 2:
                AtomManager.disconnectVPNForManager((AtomManager) this.target);
                return;
            default:
                ProxyStatusHandler.startTrafficMonitoring((ProxyStatusHandler) this.target);
                return;
        }
    }
}
