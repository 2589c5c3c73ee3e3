/*
 * Promotes a service to the foreground with its notification; the three-argument startForeground
 * needs API level 29 or higher.
 */
package com.lorrovia.sdk.android;

import android.app.Notification;
import android.app.Service;

public final class ForegroundServiceHelper {

    public static void startForegroundCompat(Service service, int notificationId, Notification notification) {
        // 1073741824 is the special-use foreground service type.
        service.startForeground(notificationId, notification, 1073741824);
    }

}
