/*
 * Stand-in for the OpenVPN engine (ics-openvpn): the activity that asks for VPN consent and then
 * starts the profile named in the intent.
 */
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

public class LaunchVPN extends Activity {

    public static final String EXTRA_KEY = "de.blinkt.openvpn.shortcutProfileUUID";
    private static final int START_VPN_PROFILE = 70;

    private VpnProfile selectedProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedProfile = ProfileManager.get(this, getIntent().getStringExtra(EXTRA_KEY));
        if (selectedProfile == null) {
            VpnStatus.logError(R.string.shortcut_profile_notfound);
            finish();
            return;
        }
        Intent consent = VpnService.prepare(this);
        if (consent != null) {
            VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission, ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
            startActivityForResult(consent, START_VPN_PROFILE);
        } else {
            onActivityResult(START_VPN_PROFILE, RESULT_OK, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_VPN_PROFILE) {
            if (resultCode == RESULT_OK) {
                ProfileManager.updateLRU(this, selectedProfile);
                // The profile starts at once: ics-openvpn's LaunchVPN first asks for any username
                // or password the profile needs but does not store, which this stub never does.
                VPNLaunchHelper.startOpenVpn(selectedProfile, getBaseContext());
            } else {
                VpnStatus.updateStateString("USER_VPN_PERMISSION_CANCELLED", "", R.string.state_user_vpn_permission_cancelled, ConnectionStatus.LEVEL_NOTCONNECTED);
            }
            finish();
        }
    }
}
