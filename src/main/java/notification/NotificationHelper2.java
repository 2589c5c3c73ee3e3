package notification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The NotificationHelper under the name the DI graph, the widgets and the connection strategy use.
 */
public final class NotificationHelper2 extends NotificationHelper {
    public NotificationHelper2(Context context, NotificationManager notificationManager) {
        super(context, notificationManager);
    }
}
