/*
 * Starts the IKEv2 profile stored under id 1 by getting VPN permission from Android and then
 * handing the profile's details to CharonVpnService. onCreate loads that profile, binds
 * VpnStateService and at once calls onVpnProfileSelected. Because the binding arrives later on the
 * main thread, that first call sees no service and goes straight to prepareVpnService.
 * prepareVpnService keeps the bundle in mProfileInfo and either opens the system consent screen
 * or, when permission is already held, calls onActivityResult itself, so both paths meet in the
 * code that starts the service and finishes the activity. A refused permission is reported to
 * VpnStatus and broadcast locally as cancelPermission.
 */
package com.lorrovia.sdk.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.lorrovia.sdk.android.common.Common;

import de.blinkt.openvpn.R;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.logic.VpnStateService;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Activity that prepares and launches the IKEv2 VPN profile.
 */
public class LaunchIkevVpn extends Activity implements VpnStateService.VpnStateListener {
    /**
     * Intent action checked in onServiceConnected and onNewIntent. When it is present,
     * startVpnProfile(Intent) loads the profile whose id is in EXTRA_VPN_PROFILE_ID.
     */
    public static final String START_PROFILE = "org.strongswan.android.action.START_PROFILE";
    public static final String EXTRA_VPN_PROFILE_ID = "org.strongswan.android.VPN_PROFILE_ID";
    /**
     * Bundle keys that travel with the profile info to CharonVpnService and the dialogs.
     * PROFILE_RECONNECT is set only on the path where a profile is already connected or
     * connecting.
     */
    public static final String PROFILE_REQUIRES_PASSWORD = "org.strongswan.android.MainActivity.REQUIRES_PASSWORD";
    public static final String PROFILE_NAME = "org.strongswan.android.MainActivity.PROFILE_NAME";
    private static final String PROFILE_RECONNECT = "org.strongswan.android.MainActivity.RECONNECT";
    /**
     * Request code for the VPN consent screen. onActivityResult is also called directly with it
     * when no consent is needed.
     */
    private static final int PREPARE_VPN_SERVICE = 0;
    private VpnProfileDataSource mDataSource;
    private VpnStateService mService;
    /**
     * Profile bundle kept between prepareVpnService and onActivityResult, since the consent result
     * carries no profile data. It stays null until prepareVpnService gets past VpnService.prepare,
     * and a RESULT_OK while it is null starts nothing.
     */
    private Bundle mProfileInfo;
    /**
     * Read in onCreate and passed straight to onVpnProfileSelected, which reads its fields, so a
     * profile with id 1 has to be stored before this activity starts.
     */
    private VpnProfile mIksProfile;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registers for state callbacks as soon as the binder is available, then handles a
            // START_PROFILE launching intent. Doing this here rather than in onCreate lets
            // onVpnProfileSelected see the live state and offer the confirmation dialog.
            mService = ((VpnStateService.LocalBinder) service).getService();
            mService.registerListener(LaunchIkevVpn.this);
            updateStatus();

            String action = getIntent().getAction();
            if (START_PROFILE.equals(action)) {
                startVpnProfile(getIntent());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only clears the reference; onStart, onStop and onVpnProfileSelected all treat null
            // as "no service".
            mService = null;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PREPARE_VPN_SERVICE:
                // RESULT_OK with stored profile info passes the bundle to CharonVpnService as
                // extras and closes the activity. Any other result besides RESULT_CANCELED falls
                // through and leaves the activity open.
                if (resultCode == RESULT_OK && mProfileInfo != null) {
                    Intent service = new Intent(this, CharonVpnService.class);
                    service.putExtras(mProfileInfo);
                    startService(service);
                    finish();
                } else if (resultCode == RESULT_CANCELED) {
                    // A declined consent screen is published as a not-connected state so status
                    // observers see it. From Android N onward an extra warning is also logged.
                    VpnStatus.updateStateString("USER_VPN_PERMISSION_CANCELLED", "",
                            R.string.state_user_vpn_permission_cancelled,
                            ConnectionStatus.LEVEL_NOTCONNECTED);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        VpnStatus.logError(R.string.nought_alwayson_warning);
                    }
                    // Local broadcast with action cancelPermission, so receivers in the same
                    // process can react to the refusal before the activity closes.
                    Intent refreshSampleApp = new Intent("cancelPermission");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(refreshSampleApp);
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is added to the window, so it comes
        // first.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        // open vpn profile
        mDataSource = new VpnProfileDataSource(this);
        mDataSource.open();
        // Opens the profile database only long enough to read id 1, then closes it again right
        // away.
        mIksProfile = mDataSource.getVpnProfile(1L);
        mDataSource.close();


        // BIND_AUTO_CREATE creates VpnStateService if it is not running. The connection is
        // delivered later to mServiceConnection, so mService is still null on the next line.
        bindService(new Intent(this, VpnStateService.class), mServiceConnection,
                BIND_AUTO_CREATE);

        onVpnProfileSelected(mIksProfile);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mDataSource != null) {
            mDataSource.close();
        }
        // Pairs with the bindService in onCreate. The listener has already been removed in onStop
        // when the service was bound.
        unbindService(mServiceConnection);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // A new START_PROFILE intent reaching the running activity goes straight to
        // startVpnProfile. onServiceConnected handles only the launching intent.
        if (START_PROFILE.equals(newIntent.getAction())) {
            startVpnProfile(newIntent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registers the listener again after onStop removed it. On the first start the service is
        // usually not bound yet, and onServiceConnected registers instead.
        if (mService != null) {
            mService.registerListener(this);
            updateStatus();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mService != null) {
            mService.unregisterListener(this);
        }
    }

    /**
     * Copies the profile's id, credentials and name into a bundle. With no bound service, or one
     * that is neither connected nor connecting, the bundle goes straight to startVpnProfile.
     * Otherwise it is flagged as a reconnect when the active profile has the same id, and a dialog
     * asks before starting it; cancel closes the activity.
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
            // Compares the database ids of the active profile and the chosen one. Equal ids mean
            // the same profile is already up or coming up, so the dialog offers a reconnect;
            // different ids mean starting it would replace the active connection.
            boolean reconnect = mService.getProfile().getId() == profile.getId();
            args.putBoolean(PROFILE_RECONNECT, reconnect);
            AppCompatDialogFragment dialog = new ConfirmationDialog();
            dialog.setArguments(args);
            new AlertDialog.Builder(this)
                    .setIcon(reconnect ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert)
                    .setTitle(String.format(getString(reconnect ? R.string.vpn_connected : R.string.connect_profile_question), profile.getName()))
                    .setMessage(reconnect ? R.string.vpn_profile_connected : R.string.replaces_active_connection)
                    .setPositiveButton(reconnect ? R.string.reconnect : R.string.connect, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // Confirming starts the profile with the bundle, including the
                            // PROFILE_RECONNECT flag.
                            startVpnProfile(args);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface d, int which) {
                            finish();
                        }
                    }).show();
        }
    }

    /**
     * VpnService.prepare returns null when this app already holds VPN permission, and an Intent
     * for the system consent screen otherwise. If it throws IllegalStateException, an error dialog
     * is shown and the method returns before mProfileInfo is set.
     */
    public void prepareVpnService(Bundle profileInfo) {
        Intent prepareIntent;
        try {
            prepareIntent = VpnService.prepare(this);
        } catch (IllegalStateException ex) {
            VpnNotSupportedError.showWithMessage(this, R.string.vpn_not_supported_during_lockdown);
            return;
        }
        // Stored before either branch, so onActivityResult finds it whether the result comes from
        // the consent screen or from the direct call below.
        mProfileInfo = profileInfo;
        if (prepareIntent != null) {
            try {
                startActivityForResult(prepareIntent, PREPARE_VPN_SERVICE);
            } catch (ActivityNotFoundException ex) {
                // No activity can handle the consent intent, so an error dialog is shown; its OK
                // button finishes this activity.
                VpnNotSupportedError.showWithMessage(this, R.string.vpn_not_supported);
            }
        } else {
            // Permission is already granted, so the consent result is simulated with RESULT_OK to
            // reuse the start-and-finish code in onActivityResult.
            onActivityResult(PREPARE_VPN_SERVICE, Activity.RESULT_OK, null);
        }
    }

    @Override
    public void stateChanged(VpnStateService.State state) {
        // Logs each state VpnStateService reports, then calls updateStatus.
        Common.printTestLog("LaunchIkevVPN stateChanged: " + state.name());
        updateStatus();
    }

    public void updateStatus() {

    }

    /**
     * Start a VPN profile with the parameters given
     *
     * @param profileInfo Bundle containing information about the profile to be started
     */
    private void startVpnProfile(Bundle profileInfo) {
        // Starting a profile and preparing the VPN service are one step: the bundle goes straight
        // to prepareVpnService.
        prepareVpnService(profileInfo);
    }

    /**
     * Start a VPN profile with the given intent
     *
     * @param intent intent carrying the profile id
     */
    private void startVpnProfile(Intent intent) {
        // A missing extra reads as 0, and any id of 0 or below ends the call without a message.
        long profileId = intent.getLongExtra(EXTRA_VPN_PROFILE_ID, 0);
        if (profileId <= 0) {
            return;
        }
        // Uses its own short-lived data source instead of mDataSource, opened and closed around
        // the single lookup.
        VpnProfileDataSource dataSource = new VpnProfileDataSource(this);
        dataSource.open();
        VpnProfile profile = dataSource.getVpnProfile(profileId);
        dataSource.close();
        if (profile != null) {
            onVpnProfileSelected(profile);
        } else {
            // An id with no stored profile only shows a long toast, and the activity stays open.
            Toast.makeText(this, R.string.profile_not_found, Toast.LENGTH_LONG).show();
        }
    }


    public static class VpnNotSupportedError extends AppCompatDialogFragment {
        static final String ERROR_MESSAGE_ID = "org.strongswan.android.VpnNotSupportedError.MessageId";

        /**
         * Shows a non-cancelable AlertDialog on the given activity with the message resource
         * passed in. Its OK button finishes that activity, which ends the launch flow.
         */
        public static void showWithMessage(Activity activity, int messageId) {
            Bundle args = new Bundle();
            args.putInt(ERROR_MESSAGE_ID, messageId);
            AppCompatDialogFragment dialog = new VpnNotSupportedError();
            dialog.setArguments(args);
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.vpn_not_supported_title)
                    .setMessage(messageId)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface d, int which) {
                            activity.finish();
                        }
                    }).show();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads the message resource id stored under ERROR_MESSAGE_ID. Here OK only dismisses
            // the dialog and does not finish the activity.
            int messageId = getArguments().getInt(ERROR_MESSAGE_ID);

            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.vpn_not_supported_title)
                    .setMessage(messageId)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
    }


    public static class ConfirmationDialog extends AppCompatDialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            int title = R.string.connect_profile_question;
            int message = R.string.replaces_active_connection;
            int confirm = R.string.connect;
            int icon = android.R.drawable.ic_dialog_alert;
            // PROFILE_RECONNECT switches all four resources from the replace-connection set to the
            // reconnect set. The chosen title is formatted with the PROFILE_NAME value.
            if (args.getBoolean(PROFILE_RECONNECT)) {
                title = R.string.vpn_connected;
                message = R.string.vpn_profile_connected;
                confirm = R.string.reconnect;
                icon = android.R.drawable.ic_dialog_info;
            }
            return new AlertDialog.Builder(getActivity())
                    .setIcon(icon)
                    .setTitle(String.format(getString(title), args.getString(PROFILE_NAME)))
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
