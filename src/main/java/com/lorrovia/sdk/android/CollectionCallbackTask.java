/*
 * Runnable that defers one AtomManager static call, chosen by operation and always given the
 * manager. Codes 0 to 3 pass the stored object as a CollectionCallback to fetch or notify
 * collections, and any other code treats it as an Application for initialization.
 */
package com.lorrovia.sdk.android;

import android.app.Application;

import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;

public final class CollectionCallbackTask implements Runnable {
    public final int operation;
    public final AtomManager manager;
    public final Object callback;

    public CollectionCallbackTask(AtomManager atomManager, Object cb, int opValue) {
        operation = opValue;
        manager = atomManager;
        callback = cb;
    }

    @Override
    public final void run() {
        int op = operation;
        AtomManager mgr = manager;
        Object currentCallback = callback;
        switch (op) {
            case 0: {
                AtomManager.fetchCountriesForSmartDialing(mgr, (CollectionCallback) currentCallback);
                break;
            }
            case 1: {
                AtomManager.fetchCities(mgr, (CollectionCallback) currentCallback);
                break;
            }
            case 2: {
                AtomManager.fetchCollection(mgr, (CollectionCallback) currentCallback);
                break;
            }
            case 3: {
                AtomManager.notifyCountriesCallback(mgr, (CollectionCallback) currentCallback);
                break;
            }
            // Codes outside 0 to 3 need an Application in callback, or the cast throws
            // ClassCastException.
            default:
                AtomManager.initializeFromApplication(mgr, (Application) currentCallback);
        }
    }
}
