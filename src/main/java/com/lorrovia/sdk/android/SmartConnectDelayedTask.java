/*
 * Runnable that defers one AtomManager call with a CollectionCallback: operation 0 fetches
 * protocols, and any other operation runs the smart-connect callback. Both calls receive the same
 * manager and callback, so only operation differs between instances.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;

public final class SmartConnectDelayedTask implements Runnable {
    public final int operation;
    public final AtomManager manager;
    public final CollectionCallback callback;

    public SmartConnectDelayedTask(AtomManager initialManager, CollectionCallback initialCallback, int method) {
        operation = method;
        manager = initialManager;
        callback = initialCallback;
    }

    @Override
    public final void run() {
        int op = operation;
        CollectionCallback cb = callback;
        AtomManager mgr = manager;
        switch (op) {
            case 0: {
                AtomManager.fetchProtocols(mgr, cb);
                break;
            }
            default: {
                AtomManager.runSmartConnectCallback(mgr, cb);
                break;
            }
        }
    }
}
