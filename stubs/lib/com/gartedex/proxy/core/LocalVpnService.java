/*
 * Stand-in for the proxy tunnel engine (the local VpnService that forwards the device's traffic to
 * the HTTP proxy). No tunnel can be built here: a start with a proxy address reports "Connecting"
 * and then "Connected" to the listeners, a start without one "dial_error", and the stop action
 * "Disconnected".
 */
package com.gartedex.proxy.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import service.DataCenterCountryFilter;

public class LocalVpnService extends Service {

    public static final String ACTION_STOP_SERVICE = "ACTION_PROXY_STOP_SERVICE";

    public static volatile boolean isRunning = false;

    public static final Map<DataCenterCountryFilter, Integer> listeners = new ConcurrentHashMap<>();

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void onStatusChanged(String status, Boolean running) {
        handler.post(() -> {
            for (DataCenterCountryFilter listener : listeners.keySet()) {
                listener.onStatusChanged(status, running);
            }
        });
    }

    public static void onLogReceived(String log) {
        handler.post(() -> {
            for (DataCenterCountryFilter listener : listeners.keySet()) {
                listener.onLogReceived(log);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_STOP_SERVICE.equals(action)) {
            handler.removeCallbacksAndMessages(null);
            isRunning = false;
            onStatusChanged("Disconnected", false);
            stopSelf();
        } else if ("TRANSFER_BYTES".equals(action)) {
            // Traffic figures only refresh the engine's notification, which the stand-in has not.
        } else {
            String hostPort = intent != null ? intent.getStringExtra("hostPort") : null;
            if (TextUtils.isEmpty(hostPort)) {
                isRunning = false;
                onStatusChanged("dial_error", false);
                stopSelf();
            } else {
                isRunning = true;
                onLogReceived("Proxy " + hostPort);
                onStatusChanged("Connecting", true);
                handler.postDelayed(() -> {
                    if (isRunning) {
                        onStatusChanged("Connected", true);
                    }
                }, 500);
            }
        }
        return START_NOT_STICKY;
    }
}
