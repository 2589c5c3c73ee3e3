/*
 * Static wrappers around calls that need API level 26: foreground-service PendingIntents, a silent
 * minimum-importance notification channel, and Canvas.clipOutRect.
 */
package garvelix.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioAttributes;

import com.lorrovia.garvelix.ServiceSinkhole;

public final class NotificationHelper2 {

    public static PendingIntent createServiceIntent(Context context, Intent intent) {
        // Request code 0 here and 1 in createSinkholeIntent keep the two PendingIntents distinct.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching intent.
        return PendingIntent.getForegroundService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    public static NotificationChannel createChannel(String channelName) {
        // The channel id is fixed, so every call describes the same channel. IMPORTANCE_MIN keeps
        // it out of the status bar.
        return new NotificationChannel("openvpn_bg", channelName, NotificationManager.IMPORTANCE_MIN);
    }
    
    public static void disableSound(NotificationChannel channel, AudioAttributes audioAttributes) {
        // A null sound makes the channel silent. This must happen before NotificationManager
        // creates the channel.
        channel.setSound(null, audioAttributes);
    }
    
    public static PendingIntent createSinkholeIntent(ServiceSinkhole sinkhole, Intent sinkholeIntent) {
        return PendingIntent.getForegroundService(sinkhole, 1, sinkholeIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    public static void noop() {}
    
    public static void clipCanvasOut(Canvas canvas, RectF rectf) {
        canvas.clipOutRect(rectf);
    }
    
}
