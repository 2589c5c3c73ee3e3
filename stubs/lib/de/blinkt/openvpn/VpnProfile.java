/*
 * Stand-in for the OpenVPN engine (ics-openvpn): an OpenVPN profile as the SDK fills it before a
 * dial. Only the fields and methods the SDK uses.
 */
package de.blinkt.openvpn;

import android.content.Context;
import android.text.TextUtils;

import de.blinkt.openvpn.core.Connection;

import java.util.HashSet;
import java.util.UUID;

public class VpnProfile {
    public String mName;
    public String mServerName = "openvpn.example.com";
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
    public String mUsername;
    public String mPassword;
    public String mCaFilename;
    public boolean mUseCustomConfig = false;
    public String mCustomConfigOptions = "";
    public boolean mAllowLocalLAN;
    public boolean mAllowedAppsVpnAreDisallowed = true;
    public HashSet<String> mAllowedAppsVpn = new HashSet<>();
    public Connection[] mConnections = new Connection[0];

    private UUID mUuid;

    public VpnProfile(String name) {
        mUuid = UUID.randomUUID();
        mName = name;
        mConnections = new Connection[]{new Connection()};
    }

    public UUID getUUID() {
        return mUuid;
    }

    public String getUUIDString() {
        return mUuid.toString();
    }

    void setUUID(UUID uuid) {
        mUuid = uuid;
    }

    public String getName() {
        return TextUtils.isEmpty(mName) ? "No profile name" : mName;
    }

    /**
     * R.string.no_error_found when the profile can be dialed, else the id of the problem's text.
     */
    public int checkProfile(Context context) {
        if (mConnections == null || mConnections.length == 0) {
            return R.string.config_error_found;
        }
        for (Connection connection : mConnections) {
            if (TextUtils.isEmpty(connection.mServerName)) {
                return R.string.config_error_found;
            }
        }
        return R.string.no_error_found;
    }
}
