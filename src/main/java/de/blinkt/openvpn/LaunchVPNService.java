/*
 * Starts a saved VPN profile from a launch intent. On Android O and above, onCreate first puts the
 * service in the foreground with a "Connecting VPN" notification. onStartCommand then runs
 * startVpnFromIntent, which finds the profile from the shortcut extras and stores it in
 * mSelectedProfile. It then calls launchVPN, which checks the profile, runs optional root commands
 * and hands it to VPNLaunchHelper.startOpenVpn. The service asks to stop as soon as that
 * synchronous work returns.
 */
package de.blinkt.openvpn;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.AtomNotification;
import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.ForegroundServiceHelper;
import com.lorrovia.sdk.android.NotificationChannelHelper;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import androidx.core.app.NotificationCompat;

import java.io.IOException;

public class LaunchVPNService  extends Service {

    /**
     * This is a preference key, not an intent extra: when its stored value is true or absent, the
     * log is cleared before each launch.
     */
    public static final String CLEARLOG = "clearlogconnect";
    public static final String EXTRA_KEY = "de.blinkt.openvpn.shortcutProfileUUID";
    public static final String EXTRA_NAME = "de.blinkt.openvpn.shortcutProfileName";
    public static final String EXTRA_HIDELOG = "de.blinkt.openvpn.showNoLogWindow";

    private VpnProfile mSelectedProfile;

    /**
     * Default id for the foreground notification; onCreate replaces it only with a configured id
     * that is positive, so 0 or a negative id keeps 99999.
     */
    int NOTIFICATION_ID = 99999;

    /**
     * Copied from EXTRA_HIDELOG on each ACTION_MAIN intent; when true, launchVPN skips
     * ProfileManager.updateLRU whatever the showlogwindow preference says.
     */
    private boolean mhideLog = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(NOTIFICATION_ID);
    }

    /**
     * Set by execeuteSUcmd whenever a command exits with 0, including the module load, and never
     * reset; once true, later launches on this instance skip the chown step.
     */
    private boolean mCmfixed = false;

    public int onStartCommand(Intent intent, int flags, int startId) {
        startVpnFromIntent(intent);

        // START_NOT_STICKY keeps the system from restarting the service after it is killed.
        stopSelf();
        return START_NOT_STICKY;
    }


    public void onCreate() {
        super.onCreate();
        // Below Android O no channel or foreground notification is set up, and the service runs as
        // a plain started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            AtomConfiguration config = AtomManager.getInstance().getAtomConfiguration();

            int iconResId = R.drawable.ic_stat_icn_connected;
            int themeColor = Color.parseColor("#007f00");
            AtomNotification atomNotification = null;

            if (config != null && config.getAtomNotification() != null) {
                atomNotification = config.getAtomNotification();
                iconResId = config.getAtomNotification().getNotificationIcon();
                themeColor = config.getAtomNotification().getThemeColor();
            }

            NotificationChannel notificationChannel = NotificationChannelHelper.createChannel();
            NotificationChannelHelper.applyDescription(notificationChannel);
            NotificationChannelHelper.applyLightColor(notificationChannel);
            NotificationChannelHelper.applyLights(notificationChannel);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "atom_channel_00");
            builder.setContentTitle("Connecting VPN");
            // A configured colour of 0 falls back to the same default colour as above.
            builder.setColor(themeColor == 0 ? Color.parseColor("#007f00") : themeColor);
            builder.setSmallIcon(iconResId);

            Notification notification = builder.build();

            if (atomNotification != null && atomNotification.getNotificationId() > 0) {
                NOTIFICATION_ID = atomNotification.getNotificationId();
            }

            // From Android S the call goes through ForegroundServiceHelper.startForegroundCompat;
            // older versions call startForeground directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                ForegroundServiceHelper.startForegroundCompat(this, NOTIFICATION_ID, notification);
            else {
                startForeground(NOTIFICATION_ID, notification);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void showConfigErrorDialog(int vpnok) {
        // A service has no window for a dialog (showing one throws), so the error is a toast.
        Toast.makeText(this, vpnok, Toast.LENGTH_LONG).show();
    }

    private void setOnDismissListener(AlertDialog.Builder dialog) {
    }

    public void launchVPN() {
        // checkProfile returns a string resource id; only R.string.no_error_found lets the launch
        // go on, and any other id is shown as a toast.
        int vpnok = mSelectedProfile.checkProfile(this);
        if (vpnok != R.string.no_error_found) {
            showConfigErrorDialog(vpnok);
            return;
        }

        // A non-null result means VPN consent is still missing; here it only clears
        // AtomManager.isSDKPermissionGranted and publishes the waiting state, because the consent
        // intent is not started and the launch continues.
        Intent intent = VpnService.prepare(this);
        // Check if we want to fix /dev/tun
        SharedPreferences prefs = Preferences.getDefaultSharedPreferences(this);
        boolean usecm9fix = prefs.getBoolean("", false);
        boolean loadTunModule = prefs.getBoolean("loadTunModule", false);

        if (loadTunModule)
            execeuteSUcmd("insmod /system/lib/modules/tun.ko");

        if (usecm9fix && !mCmfixed)
            execeuteSUcmd("chown system /dev/tun");

        if (intent != null) {
            AtomManager.isSDKPermissionGranted = false;
            VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission,
                    ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
        }
        boolean showLogWindow = Preferences.getDefaultSharedPreferences(this).getBoolean("showlogwindow", true);
        // The LRU list is updated only when the intent did not ask to hide the log and the
        // showlogwindow preference, default true, is on.
        if (!mhideLog && showLogWindow) {
            ProfileManager.updateLRU(this, mSelectedProfile);
        }
        VPNLaunchHelper.startOpenVpn(mSelectedProfile, getBaseContext());
    }

    private void execeuteSUcmd(String cmd) {
        try {
            java.lang.Process p = new ProcessBuilder("", "", cmd).start();
            // waitFor blocks the thread running onStartCommand until the command exits; a non-zero
            // exit is not logged and leaves mCmfixed unchanged.
            int ret = p.waitFor();
            if (ret == 0)
                mCmfixed = true;
        } catch (InterruptedException | IOException e) {
            VpnStatus.logException("SU command", e);
        }
    }

    public void startVpnFromIntent(Intent intent) {
        // Only ACTION_MAIN intents are acted on; any other action is ignored and the service just
        // stops.
        if (intent.getAction() != null && Intent.ACTION_MAIN.equals(intent.getAction())) {
            try {
                SharedPreferences defaultSharedPreferences = Preferences.getDefaultSharedPreferences(this);
                boolean clearlog = defaultSharedPreferences.getBoolean(CLEARLOG, true);
                if (clearlog)
                    VpnStatus.clearLog();
                // check for shortcut
                String shortcutUUID = intent.getStringExtra(EXTRA_KEY);
                String shortcutName = intent.getStringExtra(EXTRA_NAME);
                mhideLog = intent.getBooleanExtra(EXTRA_HIDELOG, false);

                // The UUID lookup comes first; the name is tried only when a name extra exists and
                // the UUID found nothing.
                VpnProfile profileToConnect = ProfileManager.get(this, shortcutUUID);
                if (shortcutName != null && profileToConnect == null) {
                    profileToConnect = ProfileManager.getInstance(this).getProfileByName(shortcutName);

                }

                if (profileToConnect == null) {
                    VpnStatus.logError(R.string.shortcut_profile_notfound);
                } else {
                    mSelectedProfile = profileToConnect;
                    launchVPN();
                }
            } catch (Exception exception) {
               // Any exception from the lookup or the launch is printed and swallowed, so
               // onStartCommand still reaches stopSelf.
               exception.printStackTrace();
            }

        }
    }

}
