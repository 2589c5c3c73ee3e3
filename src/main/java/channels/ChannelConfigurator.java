package channels;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;

/**
 * Settings of the OpenVPN notification channels: the silent background channel and the status
 * channel.
 */
public final class ChannelConfigurator {

    private ChannelConfigurator() {
    }

    /**
     * The status channel, at low importance: it shows without sound.
     */
    public static NotificationChannel newChannel(String channelName) {
        return new NotificationChannel("openvpn_newstat", channelName, NotificationManager.IMPORTANCE_LOW);
    }

    public static void applyBackgroundSettings(NotificationChannel channel) {
        channel.enableLights(false);
        channel.setLightColor(Color.DKGRAY);
    }

    public static void applyLockscreenSettings(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static void applyStatusSettings(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
