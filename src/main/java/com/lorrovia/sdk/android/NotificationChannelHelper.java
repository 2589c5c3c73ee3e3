package com.lorrovia.sdk.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;

public final class NotificationChannelHelper {

    /**
     * Low importance posts without sound. The channel id must stay the same, because the system
     * keys the channel on it.
     */
    public static NotificationChannel create() {
        return new NotificationChannel("atom_channel_00", "VPN Connection", NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * The description is what the system settings show for this channel.
     */
    public static void applyDescription(NotificationChannel channel) {
        channel.setDescription("General information about VPN Connection");
    }

    public static void applyLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void applyLightColor(NotificationChannel channel) {
        channel.setLightColor(Color.RED);
    }

}
