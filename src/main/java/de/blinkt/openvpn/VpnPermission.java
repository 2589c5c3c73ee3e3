/*
 * Requests VPN consent through VpnService.prepare as soon as the activity is created. When consent
 * is missing, it starts the system consent intent and publishes the waiting state. When consent
 * already exists, it goes straight to the granted path. onActivityResult keeps
 * AtomManager.isSDKPermissionGranted in step with the outcome, and a refusal also publishes the
 * not-connected state.
 */
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;

import com.lorrovia.sdk.android.AtomManager;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

// Asks the user for VPN permission and reports the result to the caller.
public class VpnPermission extends Activity {
    private final int REQUEST_VPN = 0x47;
    private final String TAG = "VpnPermission";

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (request == REQUEST_VPN) {
            // RESULT_OK reports 1002 and RESULT_CANCELED reports 1003; any other result leaves the
            // activity open with no result set.
            if (result == Activity.RESULT_OK) {
                AtomManager.isSDKPermissionGranted = true;
                setResult(1002);
                finish();
            } else if (result == Activity.RESULT_CANCELED) {
                AtomManager.isSDKPermissionGranted = false;
                VpnStatus.updateStateString("USER_VPN_PERMISSION_CANCELLED", "", R.string.state_user_vpn_permission_cancelled, ConnectionStatus.LEVEL_NOTCONNECTED);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    VpnStatus.logError(R.string.nought_alwayson_warning);
                // Sent locally, so only receivers registered with LocalBroadcastManager in this
                // process get "cancelPermission".
                Intent intent = new Intent("cancelPermission");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                setResult(1003);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vpnPermission();
    }

    public void vpnPermission() {
        Intent intent = VpnService.prepare(this);
        if (intent != null) {
            AtomManager.isSDKPermissionGranted = false;
            VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission, ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
            try {
                startActivityForResult(intent, REQUEST_VPN);
            } catch (ActivityNotFoundException ane) {
                // Without a consent activity the error is logged, but the activity neither sets a
                // result nor finishes.
                VpnStatus.logError(R.string.no_vpn_support_image);
            }
        } else {
            AtomManager.isSDKPermissionGranted = true;
            // Consent is already given, so the OK path runs at once: result 1002 and finish.
            onActivityResult(REQUEST_VPN, Activity.RESULT_OK, null);
        }
    }
}
