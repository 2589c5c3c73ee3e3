package notification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The app's notification manager as the view models reach it, to cancel the notifications they
 * posted.
 */
public class NotificationHelper {
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context, NotificationManager notificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
    }

    /** The app's notifications still shown, counted again by refreshReadCount() when the notification centre opens. */
    public int readCount;

    public void refreshReadCount() {
        readCount = notificationManager.getActiveNotifications().length;
    }
}
