/*
 * Process-wide singleton that starts and stops ServiceSinkhole and keeps the "enabled" and
 * "lockdown" preferences in step with it. getInstance must be called first: it stores the context
 * the other methods use and, on Android O and later, creates a silent notification channel. When
 * enableVpn or disableVpn acts, it sets lockdown to match the enabled state and then calls
 * ServiceSinkhole.reload.
 */
package garvelix.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Build;

import androidx.preference.PreferenceManager;

import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.garvelix.ServiceSinkhole;
import com.valtavo.android.pureb2b.R;

public final class VpnStateController {
    public static VpnStateController instance = null;
    /**
     * True only on the instance built by the first getInstance call; this class never resets it.
     */
    public boolean newlyCreated = false;
    public static String packageName;

    public Context context;

    public AtomConfiguration configuration;

    public static VpnStateController getInstance(Context context) {
        // Later calls return the stored instance and ignore their context argument.
        if (instance == null) {
            VpnStateController controller = new VpnStateController();
            controller.newlyCreated = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationHelper2.noop();
                Object lock = ServiceSinkhole.lock;
                NotificationChannel channel = NotificationHelper2.createChannel(context.getString(R.string.channel_foreground));
                NotificationHelper2.disableSound(channel, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                if (nm != null)
                    nm.createNotificationChannel(channel);

            }
            controller.context = context;
            // The static packageName is set only when the instance is first created.
            packageName = context.getPackageName();
            instance = controller;
        }
        return instance;
    }

    public boolean enableVpn() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean enabled = prefs.getBoolean("enabled", false);
        try {
            // prepare returns null only when VPN permission is already granted. Otherwise nothing
            // starts, no consent prompt is shown here, and false is returned. An already enabled
            // state skips the block and returns true.
            if (!enabled && VpnService.prepare(context) == null) {
                ServiceSinkhole.start(context, "IKS Enable");
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("lockdown", true).apply();
                ServiceSinkhole.reload(context, "lockdown", false);
                enabled = true;
            }
        } catch (Throwable ex) {
            // Preparing or starting the VPN failed; it stays disabled.
        } finally {
            // Runs on success and on failure alike, storing whatever value enabled reached.
            prefs.edit().putBoolean("enabled", enabled).apply();
        }

        return enabled;
    }

    public void disableVpn() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Does nothing when the stored flag is already false; otherwise the flag is cleared before
        // the service is stopped.
        if (prefs.getBoolean("enabled", false)) {
            prefs.edit().putBoolean("enabled", false).apply();
            ServiceSinkhole.stop(context, "Disable IKS", false);
            // Writes lockdown to the default preferences file by its name, the same file
            // getDefaultSharedPreferences uses.
            context.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).edit().putBoolean("lockdown", false).apply();
            ServiceSinkhole.reload(context, "lockdown", false);
        }
    }
}
