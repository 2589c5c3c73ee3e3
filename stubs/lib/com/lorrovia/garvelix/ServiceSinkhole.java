/*
 * Stand-in for the firewall "sinkhole" VPN service that the SDK embeds for its internet kill switch
 * (IKS): while it is on with lockdown, the device's traffic is held in a tunnel that leads nowhere.
 * No tunnel is built here (no device on this machine): the service keeps the state its callers
 * drive through start, reload and stop, and stops itself when told to stop.
 */
package com.lorrovia.garvelix;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

public class ServiceSinkhole extends VpnService {

    /** Guards the start and stop of the sinkhole across callers. */
    public static final Object lock = new Object();

    private static final String EXTRA_COMMAND = "Command";
    private static final String EXTRA_REASON = "Reason";

    private static boolean enabled;

    public static void start(Context context, String reason) {
        send(context, "start", reason);
    }

    public static void reload(Context context, String reason, boolean interactive) {
        send(context, "reload", reason);
    }

    public static void stop(Context context, String reason, boolean vpnOnly) {
        send(context, "stop", reason);
    }

    private static void send(Context context, String command, String reason) {
        Intent intent = new Intent(context, ServiceSinkhole.class);
        intent.putExtra(EXTRA_COMMAND, command);
        intent.putExtra(EXTRA_REASON, reason);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String command = intent == null ? null : intent.getStringExtra(EXTRA_COMMAND);
        synchronized (lock) {
            if ("start".equals(command)) {
                enabled = true;
            } else if ("stop".equals(command)) {
                enabled = false;
            }
        }
        if (!enabled) {
            stopSelf();
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }
}
