/*
 * Keeps one process-wide watcher of the default network. The constructor registers a
 * default-network callback once, and every registered listener gets true for each onAvailable and
 * false for each onLost, on the main thread. init builds the single instance from the application
 * context, and getInstance throws until init has run.
 */
package com.lorrovia.sdk.android.internetavailabilitychecker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the device's default network and tells the registered listeners, on the main thread,
 * when a network becomes available or is lost. init must be called once before getInstance.
 */
public final class InternetAvailabilityChecker {

    private static InternetAvailabilityChecker instance;

    /**
     * Copy-on-write, so a notification loop walks a snapshot even if a listener is added
     * meanwhile.
     */
    private final List<InternetConnectivityListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private InternetAvailabilityChecker(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    notifyListeners(true);
                }

                @Override
                public void onLost(Network network) {
                    notifyListeners(false);
                }
            });
        }
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // Only the first call builds the instance, and later contexts are ignored. The
            // application context is kept so the singleton does not hold on to an activity.
            instance = new InternetAvailabilityChecker(context.getApplicationContext());
        }
    }

    public static InternetAvailabilityChecker getInstance() {
        if (instance == null) {
            throw new IllegalStateException("InternetAvailabilityChecker.init was not called");
        }
        return instance;
    }

    public void addInternetConnectivityListener(InternetConnectivityListener listener) {
        // A null or already registered listener is ignored, so each listener hears each event
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    private void notifyListeners(boolean isConnected) {
        // Posting to the main looper moves delivery off the callback's thread, and posts run in
        // order, so listeners see changes in the order they were reported.
        handler.post(() -> {
            for (InternetConnectivityListener listener : listeners) {
                listener.onInternetConnectivityChanged(isConnected);
            }
        });
    }
}
