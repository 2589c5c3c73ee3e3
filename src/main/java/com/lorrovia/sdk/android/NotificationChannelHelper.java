/*
 * Static helpers that build and tune the notification channel for the VPN connection.
 * createChannel makes it with a fixed id and low importance, and each other method sets properties
 * on the channel passed in.
 */
package com.lorrovia.sdk.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;

public final class NotificationChannelHelper {

    public static NotificationChannel createChannel() {
        // IMPORTANCE_LOW lets the channel's notifications appear without sound.
        return new NotificationChannel("atom_channel_00", "VPN Connection", NotificationManager.IMPORTANCE_LOW);
    }

    public static void applyDescription(NotificationChannel channel) {
        channel.setDescription("General information about VPN Connection");
    }

    public static void applyLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void applyLightColor(NotificationChannel channel) {
        channel.setLightColor(Color.RED);
    }

    public static void applyVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void applyBadge(NotificationChannel channel) {
        // applyBadge and disableBadge set the same flag, so whichever is called last wins.
        channel.setShowBadge(true);
    }

    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void disableBypassDnd(NotificationChannel channel) {
        channel.setBypassDnd(false);
    }

    /**
     * Nothing of the connection shows on a locked screen.
     */
    public static void hideOnLockscreen(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
    }

    /**
     * The status channel: described like the connection channel, with lights in its colour.
     */
    public static void configure(NotificationChannel channel) {
        // Only description, lights and light colour are set here; vibration, badge, do-not-disturb
        // and lock-screen settings need their own calls.
        applyDescription(channel);
        applyLights(channel);
        applyLightColor(channel);
    }

}
