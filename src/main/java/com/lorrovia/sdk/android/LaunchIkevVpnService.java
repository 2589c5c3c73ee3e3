/*
 * Reads the profile stored under id 1, builds its id, credentials and name into a bundle, starts
 * CharonVpnService with it and stops itself, all within onStartCommand. On Android O and later,
 * onCreate first builds a foreground notification for channel id atom_channel_00, taking icon,
 * color and id from the SDK configuration when one is set. It also binds VpnStateService and logs
 * the states it reports. No consent screen is launched: VpnService.prepare is called, and only its
 * IllegalStateException changes the flow. The bundle reaches CharonVpnService through
 * mProfileInfo, which only prepareVpnService sets.
 */
package com.lorrovia.sdk.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.AtomNotification;
import com.lorrovia.sdk.android.common.Common;

import de.blinkt.openvpn.R;

import androidx.core.app.NotificationCompat;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.logic.VpnStateService;

/**
 * Service that launches the IKEv2 VPN profile.
 */
public class LaunchIkevVpnService extends Service implements VpnStateService.VpnStateListener {
    /**
     * These key strings are the same as those in LaunchIkevVpn, so CharonVpnService gets the same
     * bundle layout from either launcher.
     */
    public static final String EXTRA_VPN_PROFILE_ID = "org.strongswan.android.VPN_PROFILE_ID";
    public static final String PROFILE_REQUIRES_PASSWORD = "org.strongswan.android.MainActivity.REQUIRES_PASSWORD";
    public static final String PROFILE_NAME = "org.strongswan.android.MainActivity.PROFILE_NAME";
    private static final String PROFILE_RECONNECT = "org.strongswan.android.MainActivity.RECONNECT";
    /**
     * Not static, so each service instance starts at 99999. onCreate replaces it with a positive
     * notification id from the configuration, and the foreground notification uses this value.
     */
    int NOTIFICATION_ID = 99999;
    private VpnProfileDataSource mDataSource;
    private VpnStateService mService;
    /**
     * Bundle that onStartCommand passes to CharonVpnService as extras. Only prepareVpnService
     * assigns it.
     */
    private Bundle mProfileInfo;
    private VpnProfile mIksProfile;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only registers as a listener. Nothing is started when the connection arrives.
            mService = ((VpnStateService.LocalBinder) service).getService();
            mService.registerListener(LaunchIkevVpnService.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    private void startVpnProfile(Bundle profileInfo) {
        prepareVpnService(profileInfo);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so this service is started rather than bound.
        return null;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The notification channel and the foreground start apply only from Android O. On earlier
        // versions onCreate does nothing beyond super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This ID can be anything except 0
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            AtomConfiguration mConfiguration = AtomManager.getInstance().getAtomConfiguration();
            // Fallback color used when no configuration supplies one, and again below when the
            // configured theme color is 0.
            int backgroundColor = Color.parseColor("#007f00");
            int defaultLogo = R.drawable.ic_stat_icn_connected;
            AtomNotification mAtomNotification = null;
            // Both the configuration and its notification settings may be null. In that case the
            // default icon, color and notification id stay in place.
            if (mConfiguration != null && mConfiguration.getAtomNotification() != null) {
                mAtomNotification = mConfiguration.getAtomNotification();
                defaultLogo = mConfiguration.getAtomNotification().getNotificationIcon();
                backgroundColor = mConfiguration.getAtomNotification().getThemeColor();
            }

            // The channel is configured through NotificationChannelHelper before it is registered.
            // Registration is skipped when the notification system service is null.
            NotificationChannel notificationChannel = NotificationChannelHelper.createChannel();
            NotificationChannelHelper.applyLights(notificationChannel);
            NotificationChannelHelper.applyVibration(notificationChannel);
            NotificationChannelHelper.applyBadge(notificationChannel);

            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(notificationChannel);
            }

            // On O and later a notification shows only on a registered channel, so the channel
            // registered above has to carry this id.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "atom_channel_00");
            builder.setContentTitle("Connecting VPN");
            // A theme color of 0 counts as unset. For example, a configured 0 gives the fallback
            // color, while any nonzero int is used as is.
            builder.setColor(backgroundColor == 0 ? Color.parseColor("#007f00") : backgroundColor);
            builder.setSmallIcon(defaultLogo);
            Notification notification = builder.build();

            // Only a positive configured id replaces 99999; 0 or a negative id keeps the default.
            if (mAtomNotification != null && mAtomNotification.getNotificationId() > 0) {
                NOTIFICATION_ID = mAtomNotification.getNotificationId();
            }

            // From Android S (API 31) the start goes through ForegroundServiceHelper; earlier
            // versions call startForeground directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ForegroundServiceHelper.startForegroundCompat(this, NOTIFICATION_ID, notification);
            } else {
                startForeground(NOTIFICATION_ID, notification);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDataSource != null) {
            mDataSource.close();
        }
        // Unbinding is guarded by mService, so if the binding never connected, unbindService is
        // not called.
        if (mService != null) {
            unbindService(mServiceConnection);
        }
        stopForeground(NOTIFICATION_ID);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command reads profile id 1 again and binds again; the database is closed
        // right after the read.
        mDataSource = new VpnProfileDataSource(this);
        mDataSource.open();
        mIksProfile = mDataSource.getVpnProfile(1L);
        mDataSource.close();

        // The binding completes later on the main thread, so on a first start mService is still
        // null when onVpnProfileSelected runs below, and that call takes the direct start path.
        bindService(new Intent(this, VpnStateService.class), mServiceConnection,
                Service.BIND_AUTO_CREATE);
        onVpnProfileSelected(mIksProfile);
        // mProfileInfo has been set only if onVpnProfileSelected reached prepareVpnService and
        // prepare did not throw.
        Intent service = new Intent(this, CharonVpnService.class);
        service.putExtras(mProfileInfo);
        startService(service);
        // The service stops right after the hand-off; onDestroy then unbinds and stops the
        // foreground state.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * With no bound service, or one that is neither connected nor connecting, the bundle goes to
     * prepareVpnService. Otherwise it is only marked with PROFILE_RECONNECT, true when the active
     * profile has the same id, and mProfileInfo stays unchanged.
     */
    public void onVpnProfileSelected(VpnProfile profile) {
        Bundle args = new Bundle();
        args.putLong("_id", profile.getId());
        args.putString("username", profile.getUsername());
        args.putString("password", profile.getPassword());
        args.putBoolean(PROFILE_REQUIRES_PASSWORD, profile.getVpnType().has(VpnType.VpnTypeFeature.USER_PASS));
        args.putString(PROFILE_NAME, profile.getName());
        if (mService == null || (mService.getState() != VpnStateService.State.CONNECTED &&
                mService.getState() != VpnStateService.State.CONNECTING)) {
            startVpnProfile(args);
        } else {
            boolean reconnect = mService.getProfile().getId() == profile.getId();
            args.putBoolean(PROFILE_RECONNECT, reconnect);
        }
    }

    public void prepareVpnService(Bundle profileInfo) {
        try {
            // The returned Intent is not used. An IllegalStateException returns before
            // mProfileInfo is set.
            VpnService.prepare(this);
        } catch (IllegalStateException ex) {
            return;
        }
        mProfileInfo = profileInfo;
    }

    @Override
    public void stateChanged(VpnStateService.State state) {
        // Only logs the state; the listener has no other effect on the launch.
        Common.printTestLog("LaunchIkevVPN stateChanged: " + state.name());
    }

    /**
     * Start a VPN profile with the given intent
     *
     * @param intent intent carrying the profile id
     */
    private void startVpnProfile(Intent intent) {
        // A missing extra reads as 0, and ids of 0 or below return at once.
        long profileId = intent.getLongExtra(EXTRA_VPN_PROFILE_ID, 0);
        if (profileId <= 0) {
            return;
        }
        VpnProfileDataSource dataSource = new VpnProfileDataSource(this);
        dataSource.open();
        VpnProfile profile = dataSource.getVpnProfile(profileId);
        dataSource.close();
        if (profile != null) {
            onVpnProfileSelected(profile);
        } else {
            // Shows a long toast from the service context when the id has no stored profile.
            Toast.makeText(this, R.string.profile_not_found, Toast.LENGTH_LONG).show();
        }
    }

    public static class ConfirmationDialog extends AppCompatDialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            int message = R.string.replaces_active_connection;
            int confirm = R.string.connect;
            int icon = android.R.drawable.ic_dialog_alert;
            // Only the message, button label and icon switch on PROFILE_RECONNECT; this dialog
            // sets no title.
            if (args.getBoolean(PROFILE_RECONNECT)) {
                message = R.string.vpn_profile_connected;
                confirm = R.string.reconnect;
                icon = android.R.drawable.ic_dialog_info;
            }
            return new AlertDialog.Builder(getActivity())
                    .setIcon(icon)
                    .setMessage(message)
                    .setPositiveButton(confirm, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                        }
                    }).create();
        }
    }


}
