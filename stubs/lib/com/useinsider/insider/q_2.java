// Stand-in for an internal class of the Insider SDK (not served here), under the name the app's
// merged Insider code calls it: styling of a notification's big view and loading of its images.
package com.useinsider.insider;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public final class q_2 {
    private q_2() {
    }

    /**
     * Calls the RemoteViews int setter method (for example "setBackgroundColor") on the big view's
     * view called viewName, with the colour that style holds under key; a missing or bad colour
     * leaves the view as it is.
     */
    @SuppressWarnings("deprecation")
    public static void d(Context context, Notification notification, Map<String, String> style, String method,
                         String viewName, String key) {
        String colour = style == null ? null : style.get(key);
        if (colour == null || notification.bigContentView == null) {
            return;
        }
        try {
            notification.bigContentView.setInt(o0_2.O(context, viewName), method, Color.parseColor(colour));
        } catch (IllegalArgumentException e) {
            Insider.Instance.putException(e);
        }
    }

    /** The image at url, or null when there is no url or it cannot be loaded. */
    public static Bitmap f(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Insider.Instance.putException(e);
            return null;
        }
    }
}
