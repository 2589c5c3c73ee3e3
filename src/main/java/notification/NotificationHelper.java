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
}
